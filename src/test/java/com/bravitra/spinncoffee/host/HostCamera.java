/*
 * Gives CameraX a one-camera back end that runs entirely in the JVM, with no device camera behind
 * it. config() hands CameraX three providers: the Factory, which owns the single Camera with its
 * Info and Control; the SurfaceManager, which picks stream sizes; and the ConfigFactory, which
 * gives image capture a Reader. Each Reader registers its Surface in READERS.
 * submitStillCaptureRequests, on the SENSOR thread, looks up each capture surface there, renders
 * frame() from the static picture and hands the JPEG to that Reader's listener as an Image. The
 * static fields picture, torch and previewed are shared with tests and outlive any one CameraX
 * instance.
 */
package com.bravitra.spinncoffee.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The phone's camera as the host has it (no camera library serves a test camera for CameraX 1.5.3):
 * one back camera with a flash, driven through CameraX's own pipeline, that sees the picture of the
 * start command's step camera:FILE (or a test's). The host's Application hands CameraX this
 * configuration in place of the Camera2 one. A capture delivers that picture as a sensor would:
 * filling the stream's frame, turned by the sensor orientation (90, as a phone's back camera is),
 * JPEG-encoded and marked with the rotation asked for. Without a picture the camera sees a grey wall.
 * The torch is a flag the camera keeps.
 */
public final class HostCamera {
    /**
     * Only static members are used, so no instance is ever made.
     */
    private HostCamera() {
    }

    /**
     * The only camera id. Factory, Info and the presence source all report it, and getCamera
     * returns the one camera whatever id it is asked for.
     */
    private static final String ID = "0";
    /**
     * This one value drives three things: frame() swaps width and height and turns the view by
     * -90, getSensorRotationDegrees derives from it, and it is the capture rotation when a request
     * names none.
     */
    private static final int SENSOR_ORIENTATION = 90;
    /**
     * Largest first. SIZES[0] (1600x1200) is the sensor rect and the fallback stream size, and
     * every format reports all three sizes.
     */
    private static final Size[] SIZES = {new Size(1600, 1200), new Size(1280, 720), new Size(640, 480)};

    /** What the camera sees. */
    public static volatile File picture;

    /** The torch as the last enableTorch left it. */
    public static volatile boolean torch;

    /**
     * Each provider lambda ignores its arguments and builds a fresh object, so a new CameraX
     * instance gets a new Camera. The static picture, torch and previewed keep their values across
     * instances.
     */
    public static CameraXConfig config() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, cameraXConfig, calculator) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new ConfigFactory())
                .build();
    }

    /** Whether a preview has streamed to the screen: its last frame stays on the preview's surface. */
    public static volatile boolean previewed;

    /** What the camera sees, upright, filling width x height and centred (as a preview shows it). */
    public static Bitmap view(int width, int height) {
        // Stays null when there is no picture, the file cannot be read, or BitmapFactory cannot
        // decode its bytes; in each case only the grey fill below is drawn.
        Bitmap seen = null;
        try {
            byte[] bytes = picture == null ? null : java.nio.file.Files.readAllBytes(picture.toPath());
            if (bytes != null) seen = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (java.io.IOException e) {
            // Nothing to see: the grey wall.
        }
        // The grey fill comes first. Because the picture is scaled to cover the whole bitmap, grey
        // is visible only when there is no picture.
        Bitmap view = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(view);
        canvas.drawColor(Color.GRAY);
        if (seen != null) {
            // The larger ratio makes the picture cover the view, and its overflow is cropped
            // evenly on both sides. Example: a 400x300 view of an 800x400 picture gives max(0.5,
            // 0.75) = 0.75, so the picture becomes 600x300 and shifts x by (400-600)/2 = -100,
            // cutting 100 px from each side.
            float scale = Math.max(width / (float) seen.getWidth(), height / (float) seen.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((width - seen.getWidth() * scale) / 2, (height - seen.getHeight() * scale) / 2);
            // Bitmap filtering smooths the scaled picture instead of sampling the nearest pixel.
            canvas.drawBitmap(seen, matrix, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        }
        return view;
    }

    /**
     * A frame of width x height as the sensor delivers it: the upright view turned back by the sensor
     * orientation, its JPEG marked (EXIF orientation) with the rotation the capture asked for, as a
     * camera's is.
     */
    static byte[] frame(int width, int height, int rotation) {
        // With a 90-degree sensor the upright view is built at height x width, so the turned frame
        // comes out at the stream's width x height. Example: a 1600x1200 reader gets a 1200x1600
        // view, which is turned into 1600x1200.
        boolean turned = SENSOR_ORIENTATION % 180 != 0;
        Bitmap upright = view(turned ? height : width, turned ? width : height);
        Matrix turn = new Matrix();
        // A negative angle turns the view back by the sensor orientation. Turning the frame again
        // by that orientation gives the upright view.
        turn.postRotate(-SENSOR_ORIENTATION);
        Bitmap frame = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), turn, false);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95 on the 0 to 100 scale.
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        byte[] body = jpeg.toByteArray();
        // An APP1 segment right after the start marker: Exif, a big-endian TIFF header, one IFD entry
        // (0x0112 orientation, a SHORT) and no next IFD.
        int orientation = rotation == 90 ? 6 : rotation == 180 ? 3 : rotation == 270 ? 8 : 1;
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Relies on the JPEG body opening with the two-byte start marker. The APP1 segment goes
        // between that marker and the rest of the encoder's output.
        out.write(body, 0, 2);
        out.write(app1, 0, app1.length);
        out.write(body, 2, body.length - 2);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------- camera

    private static final class Factory implements CameraFactory {
        /**
         * One Camera per factory. getCamera returns it for any id.
         */
        private final Camera camera = new Camera();

        @Override public CameraInternal getCamera(String cameraId) { return camera; }
        @Override public Set<String> getAvailableCameraIds() { return Collections.singleton(ID); }
        /**
         * Reports no concurrent camera pairs. A new coordinator is built on each call.
         */
        @Override public CameraCoordinator getCameraCoordinator() { return new Coordinator(); }
        /**
         * There is no platform camera manager behind this factory, so it returns null.
         */
        @Override public Object getCameraManager() { return null; }
        /**
         * The camera list is constant: the one camera is always present and never appears or
         * disappears.
         */
        @Override public Observable<List<CameraIdentifier>> getCameraPresenceSource() { return ConstantObservable.withValue(Collections.singletonList(CameraIdentifier.create(ID))); }
        @Override public void onCameraIdsUpdated(List<String> cameraIds) { }
    }

    private static final class Coordinator implements CameraCoordinator {
        /**
         * Only stored and returned. Nothing in this camera acts on the operating mode.
         */
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;

        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return Collections.emptyList(); }
        @Override public List<CameraInfo> getActiveConcurrentCameraInfos() { return Collections.emptyList(); }
        @Override public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) { }
        @Override public String getPairedConcurrentCameraId(String cameraId) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int cameraOperatingMode) { mode = cameraOperatingMode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) { }
        @Override public void removeListener(ConcurrentCameraModeListener listener) { }
        @Override public void shutdown() { }
        @Override public void onCamerasUpdated(List<String> cameraIds) { }
    }

    /**
     * The camera's state lives in two places: CameraInternal's state observable and Info's public
     * CameraState LiveData. open() and close() update both, in the same order.
     */
    private static final class Camera implements CameraInternal {
        final Info info = new Info();
        final Control control = new Control(this);
        final LiveDataObservable<State> state = new LiveDataObservable<>();
        final Set<UseCase> attached = new LinkedHashSet<>();

        Camera() {
            // Posts CLOSED at construction, so observers have a value before the first open().
            state.postValue(State.CLOSED);
        }

        @Override
        public void open() {
            state.postValue(State.OPEN);
            info.cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
        }

        @Override
        public void close() {
            state.postValue(State.CLOSED);
            info.cameraState.postValue(CameraState.create(CameraState.Type.CLOSED));
        }

        @Override
        public ListenableFuture<Void> release() {
            // Releasing only closes the camera. The returned future is already complete.
            close();
            return Futures.immediateFuture(null);
        }

        @Override public Observable<State> getCameraState() { return state; }

        @Override
        public void attachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                // Set.add returns false for a use case that is already attached, so each one
                // starts its session once however often it is attached.
                if (attached.add(useCase)) {
                    // Once any Preview is attached, previewed stays true. Detaching does not reset
                    // it.
                    if (useCase instanceof androidx.camera.core.Preview) previewed = true;
                    // The session starts before camera control is reported ready, for each new use
                    // case.
                    useCase.onSessionStart();
                    useCase.onCameraControlReady();
                }
            }
            // Opens after every attach call, even one that added nothing new. Reopening only posts
            // OPEN again.
            open();
        }

        @Override
        public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                // Only use cases that were attached get onSessionStop. The camera stays open after
                // the last one is detached.
                if (attached.remove(useCase)) useCase.onSessionStop();
            }
        }

        @Override public CameraControlInternal getCameraControlInternal() { return control; }
        @Override public CameraInfoInternal getCameraInfoInternal() { return info; }
        @Override public void onUseCaseActive(UseCase useCase) { }
        @Override public void onUseCaseInactive(UseCase useCase) { }
        @Override public void onUseCaseUpdated(UseCase useCase) { }
        @Override public void onUseCaseReset(UseCase useCase) { }
    }

    private static final class Info implements CameraInfoInternal {
        /**
         * Starts CLOSED, matching the state Camera posts in its constructor.
         */
        final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
        /**
         * 0 until enableTorch posts 1 or 0.
         */
        final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);

        @Override public String getCameraId() { return ID; }
        @Override public int getLensFacing() { return CameraSelector.LENS_FACING_BACK; }
        /**
         * Relative to ROTATION_0, this gives the plain sensor orientation, 90.
         */
        @Override public int getSensorRotationDegrees() { return getSensorRotationDegrees(Surface.ROTATION_0); }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so multiplying by 90 gives degrees.
            // Example: ROTATION_90 gives (90-90+360)%360 = 0, and ROTATION_270 gives
            // (90-270+360)%360 = 180. The +360 keeps the result from going negative.
            int degrees = relativeRotation * 90;
            // A back camera turns with the display: sensor orientation less the display's rotation.
            return (SENSOR_ORIENTATION - degrees + 360) % 360;
        }

        @Override public boolean hasFlashUnit() { return true; }
        @Override public LiveData<Integer> getTorchState() { return torchState; }
        /**
         * Zoom is fixed at 1x, with minimum and maximum also 1x and linear zoom 0. A new LiveData
         * is built on each call.
         */
        @Override public LiveData<ZoomState> getZoomState() { return new MutableLiveData<>(androidx.camera.core.internal.ImmutableZoomState.create(1f, 1f, 1f, 0f)); }

        @Override
        public ExposureState getExposureState() {
            // Exposure compensation is reported as unsupported, with the single step 0 in a 0..0
            // range.
            return new ExposureState() {
                @Override public int getExposureCompensationIndex() { return 0; }
                @Override public Range<Integer> getExposureCompensationRange() { return new Range<>(0, 0); }
                @Override public android.util.Rational getExposureCompensationStep() { return android.util.Rational.ZERO; }
                @Override public boolean isExposureCompensationSupported() { return false; }
            };
        }

        @Override public LiveData<CameraState> getCameraState() { return cameraState; }
        @Override public String getImplementationType() { return IMPLEMENTATION_TYPE_FAKE; }
        @Override public EncoderProfilesProvider getEncoderProfilesProvider() { return EncoderProfilesProvider.EMPTY; }
        @Override public Timebase getTimebase() { return Timebase.UPTIME; }
        /**
         * JPEG, PRIVATE and YUV_420_888. A new set is built on each call.
         */
        @Override public Set<Integer> getSupportedOutputFormats() { return new LinkedHashSet<>(java.util.Arrays.asList(ImageFormat.JPEG, ImageFormat.PRIVATE, ImageFormat.YUV_420_888)); }
        /**
         * The same three sizes are reported for every format. A fresh list is built on each call.
         */
        @Override public List<Size> getSupportedResolutions(int format) { return new ArrayList<>(java.util.Arrays.asList(SIZES)); }
        @Override public List<Size> getSupportedHighResolutions(int format) { return Collections.emptyList(); }
        @Override public Set<DynamicRange> getSupportedDynamicRanges() { return Collections.singleton(DynamicRange.SDR); }
        @Override public boolean isPreviewStabilizationSupported() { return false; }
        @Override public boolean isVideoStabilizationSupported() { return false; }
        @Override public Object getCameraCharacteristics() { return null; }
        @Override public Object getPhysicalCameraCharacteristics(String physicalCameraId) { return null; }
        @Override public Quirks getCameraQuirks() { return new Quirks(Collections.emptyList()); }
        @Override public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) { }
        @Override public void removeSessionCaptureCallback(CameraCaptureCallback callback) { }
        /**
         * The only frame-rate range offered is 15 to 30 fps.
         */
        @Override public Set<Range<Integer>> getSupportedFrameRateRanges() { return Collections.singleton(new Range<>(15, 30)); }
        @Override public boolean isHighSpeedSupported() { return false; }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() { return Collections.emptySet(); }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) { return Collections.emptySet(); }
        @Override public List<Size> getSupportedHighSpeedResolutions() { return Collections.emptyList(); }
        @Override public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) { return Collections.emptyList(); }
        /**
         * The sensor rect spans the largest size, 1600x1200.
         */
        @Override public Rect getSensorRect() { return new Rect(0, 0, SIZES[0].getWidth(), SIZES[0].getHeight()); }
    }

    private static final class Control implements CameraControlInternal {
        final Camera camera;
        /**
         * Only stored and returned. Captures never read the flash mode.
         */
        private int flashMode = androidx.camera.core.ImageCapture.FLASH_MODE_OFF;
        /**
         * Holds the interop options in a mutable bundle that addInteropConfig fills and
         * clearInteropConfig empties.
         */
        private final MutableOptionsBundle interop = MutableOptionsBundle.create();

        Control(Camera camera) {
            this.camera = camera;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean enabled) {
            // The static flag changes at once. The LiveData value reaches observers later, because
            // postValue delivers on the main thread.
            torch = enabled;
            camera.info.torchState.postValue(enabled ? 1 : 0);
            return Futures.immediateFuture(null);
        }

        /**
         * Focus, zoom and exposure requests complete immediately and change nothing. Exposure
         * echoes back the index it was given.
         */
        @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) { return Futures.immediateFuture(FocusMeteringResult.emptyInstance()); }
        @Override public ListenableFuture<Void> cancelFocusAndMetering() { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setZoomRatio(float ratio) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) { return Futures.immediateFuture(value); }
        @Override public int getFlashMode() { return flashMode; }
        @Override public void setFlashMode(int flashMode) { this.flashMode = flashMode; }
        @Override public void setZslDisabledByUserCaseConfig(boolean disabled) { }
        /**
         * Zero-shutter-lag is reported as always disabled, and the ZSL methods around it do
         * nothing.
         */
        @Override public boolean isZslDisabledByByUserCaseConfig() { return true; }
        @Override public void clearZslConfig() { }
        @Override public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) { }

        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs, int captureMode, int flashType) {
            // The sensor's work runs on the camera's own thread, as a device's would.
            return CallbackToFutureAdapter.getFuture(completer -> {
                // SENSOR has a single thread, so still captures run one at a time, in the order
                // they were submitted.
                SENSOR.execute(() -> {
                    List<Void> done = new ArrayList<>();
                    for (CaptureConfig config : captureConfigs) {
                        // Every capture callback of a config hears onCaptureStarted before any
                        // frame is delivered for that config.
                        for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks()) callback.onCaptureStarted(config.getId());
                        for (DeferrableSurface surface : config.getSurfaces()) {
                            // Only a surface whose future has already resolved to a Reader's
                            // Surface gets a frame. Other surfaces, such as a preview's, are
                            // passed over, because surfaceOf gives null and the synchronized
                            // HashMap returns null for that key.
                            Reader reader = READERS.get(surfaceOf(surface));
                            // Falls back to SENSOR_ORIENTATION (90) when the request carries no
                            // rotation option.
                            Integer rotation = config.getImplementationOptions().retrieveOption(CaptureConfig.OPTION_ROTATION, SENSOR_ORIENTATION);
                            if (reader != null) reader.deliver(frame(reader.width, reader.height, rotation));
                        }
                        for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks())
                            callback.onCaptureCompleted(config.getId(), CameraCaptureResult.EmptyCameraCaptureResult.create());
                        // One null per config, so the result list has one entry for each request.
                        done.add(null);
                    }
                    // The future completes only after every config's frames and callbacks are
                    // done.
                    completer.set(done);
                });
                // CallbackToFutureAdapter uses this string as the future's debug tag.
                return "capture";
            });
        }

        /**
         * The camera adds nothing to the session. This returns CameraX's default empty session
         * config.
         */
        @Override public SessionConfig getSessionConfig() { return SessionConfig.defaultEmptySessionConfig(); }


        @Override
        public void addInteropConfig(Config config) {
            // Copies each option and its value into the interop bundle, casting the option to
            // Object so it can be inserted with its value.
            for (Config.Option<?> option : config.listOptions()) {
                @SuppressWarnings("unchecked") Config.Option<Object> o = (Config.Option<Object>) option;
                interop.insertOption(o, config.retrieveOption(o));
            }
        }

        /**
         * The option list is copied first, so removing options does not change the list being
         * looped over.
         */
        @Override public void clearInteropConfig() { for (Config.Option<?> option : new ArrayList<>(interop.listOptions())) interop.removeOption(option); }
        /**
         * Returns a snapshot. Later interop changes do not reach a Config that was already
         * returned.
         */
        @Override public Config getInteropConfig() { return OptionsBundle.from(interop); }
    }

    // ------------------------------------------------------------------------------ streams, images

    private static Surface surfaceOf(DeferrableSurface surface) {
        // Never blocks: a surface is returned only if its future is already done. A pending future
        // gives null, and so does a failed one, through the catch.
        try {
            return surface.getSurface().isDone() ? surface.getSurface().get() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size,
                                                    androidx.camera.core.impl.StreamUseCase streamUseCase) {
            // Every stream is classified as a private preview-sized surface, whatever its format
            // or size.
            return SurfaceConfig.create(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId,
                List<androidx.camera.core.impl.AttachedSurfaceInfo> existingSurfaces,
                Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap, boolean isPreviewStabilizationOn,
                boolean hasVideoCapture, boolean isFeatureComboInvocation, boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            // Each use case gets the first (best) size CameraX sorted for it.
            for (Map.Entry<UseCaseConfig<?>, List<Size>> entry : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                // If CameraX sorted no sizes for a use case, it gets SIZES[0] (1600x1200).
                Size size = entry.getValue().isEmpty() ? SIZES[0] : entry.getValue().get(0);
                specs.put(entry.getKey(), StreamSpec.builder(size).build());
            }
            // No session parameters, and a maximum frame rate of 30.
            return new SurfaceStreamSpecQueryResult(specs, Collections.emptyMap(), 30);
        }

        @Override public void onCamerasUpdated(List<String> cameraIds) { }
    }

    /** Use cases' defaults here: option unpackers that have nothing to unpack, and the camera's image readers. */
    private static final class ConfigFactory implements UseCaseConfigFactory {
        @Override
        public Config getConfig(CaptureType captureType, int captureMode) {
            // Both unpackers do nothing, so use cases add no session or capture options from their
            // own config.
            MutableOptionsBundle config = MutableOptionsBundle.create();
            config.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (resolution, useCaseConfig, builder) -> { });
            config.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (useCaseConfig, builder) -> { });
            // Only image capture gets a Reader provider. Preview and other use cases do not.
            if (captureType == CaptureType.IMAGE_CAPTURE) {
                config.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        (ImageReaderProxyProvider) (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
            }
            return OptionsBundle.from(config);
        }
    }

    /**
     * A daemon thread, so a pending capture does not keep the JVM from exiting.
     */
    private static final java.util.concurrent.ExecutorService SENSOR = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread sensor = new Thread(r, "host-camera");
        sensor.setDaemon(true);
        return sensor;
    });
    /**
     * Synchronized because Readers register and unregister on the threads that create and close
     * them, while the SENSOR thread reads the map.
     */
    private static final Map<Surface, Reader> READERS = Collections.synchronizedMap(new HashMap<>());

    /** The still-capture stream: takes the frames the camera delivers to its surface. */
    private static final class Reader implements ImageReaderProxy {
        /**
         * format and maxImages are only reported back. Frames are always JPEG, and the number of
         * queued images is never capped at maxImages.
         */
        final int width, height, format, maxImages;
        /**
         * A Surface of the Reader's own, backed by a SurfaceTexture. Its identity is the READERS
         * key that captures find this Reader by.
         */
        final Surface surface = new Surface(new SurfaceTexture(0));
        private final List<ImageProxy> images = new ArrayList<>();
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            // Registers on construction, so captures can find this Reader from the moment it
            // exists, until close() removes it.
            READERS.put(surface, this);
        }

        void deliver(byte[] jpeg) {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                // The image is queued and the listener and executor are read together under the
                // lock. The listener then runs on its executor outside the lock. With no listener
                // set, the image waits in the queue.
                images.add(new Image(jpeg, width, height));
                l = listener;
                e = executor;
            }
            // The executor is non-null whenever the listener is, because both are set in one call
            // and clearing only nulls the listener.
            if (l != null) e.execute(() -> l.onImageAvailable(this));
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            if (images.isEmpty()) return null;
            // Takes the newest image and closes the rest. Example: a queue of a, b and c returns c
            // and closes a and b.
            ImageProxy latest = images.remove(images.size() - 1);
            for (ImageProxy older : images) older.close();
            images.clear();
            return latest;
        }

        /**
         * Takes the oldest image first. Returns null when the queue is empty.
         */
        @Override public synchronized ImageProxy acquireNextImage() { return images.isEmpty() ? null : images.remove(0); }

        @Override
        public void close() {
            // Unregistered before the surface is released, so captures submitted afterwards pass
            // over this Reader.
            READERS.remove(surface);
            surface.release();
        }

        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }

        @Override
        public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        /**
         * Only the listener is cleared. The executor stays until the next
         * setOnImageAvailableListener.
         */
        @Override public synchronized void clearOnImageAvailableListener() { listener = null; }
    }

    /** One JPEG frame. */
    private static final class Image implements ImageProxy {
        private final ByteBuffer buffer;
        private final int width, height;
        private Rect cropRect;
        /**
         * The time the frame was built, in System.nanoTime units.
         */
        private final long timestamp = System.nanoTime();

        Image(byte[] jpeg, int width, int height) {
            this.buffer = ByteBuffer.wrap(jpeg);
            this.width = width;
            this.height = height;
            this.cropRect = new Rect(0, 0, width, height);
        }

        /**
         * Does nothing. The JPEG buffer lives as long as the Image is referenced.
         */
        @Override public void close() { }
        @Override public Rect getCropRect() { return cropRect; }
        /**
         * A null rect resets the crop to the full frame. Any other rect is copied, so later
         * changes by the caller do not reach this image.
         */
        @Override public void setCropRect(Rect rect) { cropRect = rect == null ? new Rect(0, 0, width, height) : new Rect(rect); }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                // Strides are 0 because the plane holds one compressed JPEG, not rows of pixels.
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                // The same ByteBuffer is returned on each call, so its position is shared by
                // everyone who reads it.
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return timestamp; }
                // Reports 0 here. The rotation a capture asked for travels only in the EXIF
                // orientation that frame() writes into the JPEG.
                @Override public int getRotationDegrees() { return 0; }
                // Identity matrix: sensor coordinates and buffer coordinates are treated as the
                // same.
                @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
                @Override public void populateExifData(ExifData.Builder exifBuilder) { }
            };
        }

        /**
         * No platform Image backs this frame, so this returns null.
         */
        @Override public android.media.Image getImage() { return null; }
    }
}
