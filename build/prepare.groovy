// Runs in Maven's generate-sources phase (gmavenplus), before the compilers:
// 1. puts each AAR's classes.jar on the class path in place of the AAR;
// 2. copies the AARs' res/ folders with the rewrites that Debian's aapt (aapt 1) needs;
// 3. runs aapt: one resource table (target/resources.ap_) and the R classes of the app and of every
//    library package, and writes Robolectric's test_config.properties;
// 4. copies src/main/java, less the files of build/left-out.txt, to the folder that is compiled,
//    beside the stand-ins of stubs/lib.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.bravitra.spinncoffee'
// Packages whose R the code imports although no library or module of their own declares them.
def extraPackages = ['com.bravitra.core.validation', 'com.bravitra.devicesdk', 'com.bravitra.repos',
                     'com.google.android.material.appbar']
// The first commit's own com/google/android/gms/maps/R.java stands for this package's R.
def keptR = ['com.google.android.gms.maps']

def unzip = { File zip, File dir ->
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
        }
    }
    dir.setLastModified(zip.lastModified())
}

// 1. AARs (those whose POMs cannot be read are fetched alone first)
def repositorySystem = session.container.lookup(RepositorySystem)
def pomless = []
project.properties['aars.without.pom'].split(',').each { coords ->
    def request = new ArtifactRequest(new org.eclipse.aether.artifact.DefaultArtifact(coords),
            project.remoteProjectRepositories, null)
    def fetched = repositorySystem.resolveArtifact(session.repositorySession, request).artifact
    def aar = new DefaultArtifact(fetched.groupId, fetched.artifactId, fetched.version, 'compile', 'aar', null,
            new DefaultArtifactHandler('aar'))
    aar.file = fetched.file
    pomless << aar
}
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'
def libRes = []
def libPackages = [] as LinkedHashSet
(project.artifacts.findAll { it.type == 'aar' } + pomless).each { a ->
    def dir = new File(target, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) unzip(a.file, dir)
    def pkg = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
    if (pkg.find()) libPackages << pkg.group(1)
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) libRes << [res, new File(target, "aar-res/${a.groupId}.${a.artifactId}")]
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    // Jars that only an added artifact could hold (an AAR's libs/, the AARs fetched without their
    // POMs) are unpacked into the output folder, which every later plugin has on its class path.
    def extraJars = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
    if (a in pomless) extraJars << a.file
    extraJars.each { File jar ->
        new ZipFile(jar).withCloseable { z ->
            z.entries().findAll { !it.directory && !it.name.startsWith('META-INF/') }.each { e ->
                def out = new File(project.build.outputDirectory, e.name)
                if (out.exists()) return
                out.parentFile.mkdirs()
                out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
            }
        }
    }
}

// 2. Library resources rewritten for aapt 1
def rewriteValues = { String text ->
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
    text = text.replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
    // a declare-styleable that repeats an attr keeps one; android: attrs lose their format
    text = text.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]*")/, '$1$2')
    text = text.replaceAll(/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/, '$1')
    text = text.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
        def seen = [] as Set
        block.replaceAll(/(?s)<attr\s+name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, name, rest ->
            seen.add(name) ? all : ''
        }
    }
    text
}
libRes.each { pair ->
    File from = pair[0], to = pair[1]
    if (to.directory && to.lastModified() >= from.lastModified()) return
    to.deleteDir()
    from.eachDir { File d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) >= 31) return
        def outDir = new File(to, d.name); outDir.mkdirs()
        d.eachFile { File f ->
            def out = new File(outDir, f.name)
            if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
            def text = f.getText('UTF-8')
            text = d.name.startsWith('values') ? rewriteValues(text) : text.replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (d.name.startsWith('layout')) text = text.replace('"@id/', '"@+id/')
            out.setText(text, 'UTF-8')
        }
    }
    to.setLastModified(from.lastModified())
}

// 3. aapt
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def newest = ([manifest, new File(base, 'pom.xml')] + (appRes.directory ? appRes.listFiles().toList() : []))
        .collectMany { it.directory ? it.listFiles().toList() : [it] }*.lastModified().max()
if (!apk.exists() || apk.lastModified() < newest || !gen.directory) {
    gen.deleteDir(); gen.mkdirs()
    def packages = (libPackages + extraPackages).findAll { it != appPackage && !(it in keptR) }
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path]
    if (appRes.directory) cmd += ['-S', appRes.path]
    libRes.each { cmd += ['-S', it[1].path] }
    if (assets.directory) cmd += ['-A', assets.path]
    cmd += ['-I', project.properties['framework.res'], '-J', gen.path, '-F', apk.path,
            '--extra-packages', packages.join(':')]
    def proc = cmd.execute()
    def err = new StringBuilder()
    proc.consumeProcessOutput(new StringBuilder(), err)
    if (proc.waitFor() != 0) {
        apk.delete()
        throw new RuntimeException("aapt failed:\n" + err)
    }
    // aapt writes every R in its own package folder; the kept R of the first commit wins
    keptR.each { new File(gen, it.replace('.', '/') + '/R.java').delete() }
}
// The test class path, for the start command (./start), which runs the app's host outside Maven
new File(target, 'test-classpath.txt').text =
        project.testClasspathElements.findAll { !it.contains('conscrypt-android') }.join(File.pathSeparator)
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_merged_assets=${assets.path}
android_custom_package=${appPackage}
"""

// 4. The compiled sources: src/main/java less the files on the left-out list
def leftOut = new File(base, 'build/left-out.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
def src = new File(base, 'src/main/java')
def out = new File(target, 'src-main')
out.deleteDir()
src.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (rel in leftOut) return
    def copy = new File(out, rel)
    copy.parentFile.mkdirs()
    copy.bytes = f.bytes
    copy.setLastModified(f.lastModified())
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.path)
project.addCompileSourceRoot(gen.path)
// Stand-ins for libraries that no registry serves: stubs/lib/<library>/ holds their sources.
new File(base, 'stubs/lib').listFiles()?.findAll { it.directory }?.sort()?.each { project.addCompileSourceRoot(it.path) }
