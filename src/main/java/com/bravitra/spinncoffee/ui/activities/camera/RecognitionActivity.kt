/*
 * Runs a CameraX screen that captures one still photo of a coffee bag, crops it to what the
 * preview showed, turns it upright, saves it to a file and sends it to RecognitionRepository for
 * recognition. onCreate posts setUpCamera onto the preview view, which picks a lens and calls
 * bindCameraUseCases. The shutter button captures on a single-thread executor and does the image
 * work on Dispatchers.IO. The result then either opens RecognitionParentDialogFragment or switches
 * the screen to an error state. A successful capture unbinds the camera, so reset() has to rebind
 * it before another photo can be taken; onDismiss and the failure paths do that.
 */
package com.bravitra.spinncoffee.ui.activities.camera

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Rational
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import com.bravitra.repos.RecognitionRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.ActivityRecognitionBinding
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.OrderHistoryDialogFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.PrivacyDialogFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.RecognitionParentDialogFragment
import com.bravitra.spinncoffee.util.CameraUtils
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show

import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as a DialogInterface.OnDismissListener so that a dismissed dialog returns the camera screen
 * to its ready state.
 */
class RecognitionActivity : AppCompatActivity(), DialogInterface.OnDismissListener {

    companion object {
        private const val TAG = "CameraXRecognition"

        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }

    /**
     * Created once per activity instance and sent with every recognition request from this screen;
     * a recreated activity gets a new token.
     */
    private val sessionToken = UUID.randomUUID().toString()
    /**
     * Inflated on first access in onCreate and only touched from the main thread, so the lazy
     * needs no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRecognitionBinding.inflate(
            layoutInflater
        )
    }

    /**
     * The one thread that receives capture callbacks; it is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var mCamera: Camera? = null
    /**
     * Holds the pending error-to-default timer so that a newer error can cancel an older timer
     * first.
     */
    private var mResetJob: Job? = null

    /**
     * Read from the "SOURCE" extra with "MARKETPLACE" as default; it picks the description text,
     * hides order history, and is passed on to the result dialog.
     */
    private lateinit var mSource: String
    private var imageCapture: ImageCapture? = null

    /**
     * The torch state. It is read when ImageCapture is built, to set its flash mode, and cleared
     * after a successful capture.
     */
    private var flashEnabled = false

    /**
     * DEFAULT is set by resetDescription, PROCESSING by the shutter, and ERROR by toErrorState;
     * the delayed reset acts only while the state is still ERROR.
     */
    enum class State {
        DEFAULT, ERROR, PROCESSING
    }

    private var state = State.DEFAULT

    private var preview: Preview? = null
    private var cameraProvider: ProcessCameraProvider? = null

    private var mAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Posted so that it runs after layout, when svCamera has the nonzero width and height that
        // bindCameraUseCases needs for the ViewPort ratio.
        binding.svCamera.post {
            setUpCamera()
        }

        mSource = intent.getStringExtra("SOURCE") ?: "MARKETPLACE"

        resetDescription()

        binding.btnOrderHistory.hideIf(mSource == "MARKETPLACE")

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_animation)
        // Hides the scan line once its animation ends, so it does not stay on screen after a scan.
        mAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.vScan.hide()
            }
        })

        binding.ibTakePhoto.setOnClickListener {
            state = State.PROCESSING
            it.announceForAccessibility(getString(R.string.identifying_coffee))
            binding.recognitionOverlay.hide()
            // Stays disabled until reset() runs, which blocks a second capture while one is still
            // being processed.
            binding.ibTakePhoto.isEnabled = false
            binding.pbProgress.show()
            imageCapture?.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
                // Called on cameraExecutor, so the UI work and the rebinding are moved to the main
                // thread.
                override fun onError(exception: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed", exception)
                    lifecycleScope.launch(Dispatchers.Main) {
                        reset()
                        resetDescription()
                    }
                }

                override fun onCaptureSuccess(image: ImageProxy) {
                    // Turns the torch icon off and unbinds the preview and capture use cases,
                    // freezing the camera until reset() binds them again; this runs on main while
                    // decoding goes on here.
                    lifecycleScope.launch(Dispatchers.Main) {
                        flashEnabled = false
                        toggleFlash()
                        cameraProvider?.unbindAll()
                    }
                    // The rotation and bytes are read before the image is closed. Plane 0 of an
                    // in-memory ImageCapture result holds the encoded JPEG, and buffer[bytes]
                    // copies all remaining bytes.
                    val rotationDegrees = image.imageInfo.rotationDegrees
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer[bytes]
                    lifecycleScope.launch(Dispatchers.IO) {
                        // A failed decode gives null, and the null carries through each step to
                        // the "Unable to save photo" branch.
                        val bitmap = try {
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        } catch (e: Exception) {
                            null
                        }

                        // cropRect is the area that matches the ViewPort set at bind time, so the
                        // saved photo shows only what the preview showed. It is in unrotated
                        // buffer coordinates, so cropping has to come before rotation.
                        val croppedBitmap = bitmap?.let {
                            try {
                                Bitmap.createBitmap(
                                    it,
                                    image.cropRect.left,
                                    image.cropRect.top,
                                    image.cropRect.width(),
                                    image.cropRect.height()
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // Closed only after cropRect has been read for the last time; the
                        // ImageProxy must be released so that CameraX can deliver further images.
                        image.close()

                        // Rotating by rotationDegrees makes the image upright; for example, 90
                        // turns a 4000x3000 crop into 3000x4000. Passing true filters the result.
                        val rotatedBitmap = croppedBitmap?.let { initialBitmap ->
                            try {
                                val w = initialBitmap.width
                                val h = initialBitmap.height

                                val matrix = Matrix()
                                matrix.postRotate(rotationDegrees.toFloat())

                                Bitmap.createBitmap(
                                    initialBitmap,
                                    0,
                                    0,
                                    w,
                                    h,
                                    matrix,
                                    true
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }

                        // CameraUtils resizes the upright bitmap and writes it to a file; a null
                        // file falls through to the error toast below.
                        val imageFile = rotatedBitmap?.let {
                            CameraUtils.createImageFile(
                                CameraUtils.resize(
                                    it
                                )
                            )
                        }
                        // The file becomes a content URI under the FileProvider authority held in
                        // R.string.file_prov, and the dialog receives it as a string image URL.
                        val savedUri =
                            imageFile?.let {
                                FileProvider.getUriForFile(
                                    Application.appContext,
                                    Application.appContext.getString(R.string.file_prov),
                                    it
                                )
                            }
                        // Checking imageFile here as well lets it smart-cast to non-null for
                        // recognizeImage.
                        if (savedUri == null || imageFile == null) {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    this@RecognitionActivity,
                                    "Unable to save photo",
                                    Toast.LENGTH_SHORT
                                ).show()
                                reset()
                                resetDescription()
                            }
                            return@launch
                        }


                        // The intermediate bitmaps are freed before the network call, since only
                        // the saved file is used from here on.
                        try {
                            bitmap?.recycle()
                            croppedBitmap?.recycle()
                            rotatedBitmap?.recycle()
                            // The outcome comes back as a Result. Anything thrown outside it lands
                            // in the catch below, which still opens the dialog with the photo
                            // alone.
                            val result = RecognitionRepository.recognizeImage(sessionToken, imageFile)
                            result.onSuccess { recognition ->
                                lifecycle.withResumed {
                                    mAnimation?.cancel()
                                    mAnimation?.reset()
                                    // The first non-null result is the main product, and the next
                                    // four non-null results are alternatives. For [A, null, B, C,
                                    // D, E, F], productId is A's id and the array holds B to E;
                                    // results with null ids are dropped, so it can hold fewer than
                                    // four.
                                    showDialog(
                                        recognition.recognitionId,
                                        recognition.result.filterNotNull().getOrNull(0)?.id,
                                        savedUri.toString(),
                                        recognition.result.asSequence().filterNotNull().drop(1).take(4)
                                            .map {
                                                it.id
                                            }.filterNotNull().toList()
                                            .toTypedArray()
                                    )
                                }

                            }.onFailure {
                                // Rebinds the camera so the user can retry at once while the error
                                // text is shown.
                                lifecycle.withResumed {
                                    reset()
                                    toErrorState()

                                    // Return to the default description after the error has been shown for a while
                                    mResetJob?.cancel()
                                    // After 5000 ms the default text comes back, but only if the
                                    // screen is still in ERROR; a new capture or a reset in
                                    // between leaves the text as it is.
                                    mResetJob = lifecycleScope.launch {
                                        delay(5000)
                                        lifecycle.withResumed {
                                            if (state == State.ERROR) {
                                                resetDescription()
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            lifecycle.withResumed {
                                // Only the photo is passed here; showDialog turns the missing IDs
                                // into empty strings and an empty array.
                                showDialog(imageUrl = savedUri.toString())
                            }
                        }
                    }
                }
            })

            // The scan animation starts right after the capture request, without waiting for the
            // callback.
            binding.vScan.show()
            binding.vScan.startAnimation(mAnimation)
        }

        binding.ibFlash.setOnClickListener {
            // The torch is switched only when a camera is bound and reports a flash unit;
            // otherwise the tap does nothing.
            if (mCamera != null && isFlashSupported()) {
                flashEnabled = !flashEnabled
                it.announceForAccessibility(
                    if (flashEnabled) {
                        "Flashlight is turned on"
                    } else {
                        "Flashlight is turned off"
                    }
                )
                mCamera?.cameraControl?.enableTorch(flashEnabled)
                // toggleFlash only tints the icon; enableTorch above is what changes the light.
                toggleFlash()
            }
        }

        binding.ibClose.setOnClickListener {
            finish()
        }

        binding.btnOrderHistory.setOnClickListener {
            OrderHistoryDialogFragment().apply {
                // Both dialogs share TAG, so while either one is showing, neither button opens
                // another dialog.
                if (supportFragmentManager.findFragmentByTag(TAG) == null) {
                    show(supportFragmentManager, TAG)
                }
            }
        }

        binding.btnPrivacy.setOnClickListener {
            PrivacyDialogFragment().apply {
                if (supportFragmentManager.findFragmentByTag(TAG) == null) {
                    show(supportFragmentManager, TAG)
                }
            }
        }
    }

    private fun setUpCamera() {
        // The listener runs on the main executor, so lens selection and binding happen on the main
        // thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // The back camera is preferred and the front one is the fallback; with neither, this
            // throws on the main thread.
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases() {
        // Null while the view has no display, in which case the ViewPort uses rotation 0.
        val rotation = binding.svCamera.display?.rotation

        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder().build()
        // New Preview and ImageCapture objects are built on each call; the flash mode comes from
        // flashEnabled at that moment, and latency is favoured over quality.
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(
                if (flashEnabled) {
                    ImageCapture.FLASH_MODE_ON
                } else {
                    ImageCapture.FLASH_MODE_OFF
                }
            ).build()
        // Clears whatever is still bound to this lifecycle, so reset() can call this again without
        // binding duplicate use cases.
        cameraProvider.unbindAll()

        // The viewport takes the view's aspect ratio, for example Rational(1080, 2160), and
        // FILL_CENTER, so the capture's cropRect matches the visible preview.
        val viewPort =
            ViewPort.Builder(Rational(binding.svCamera.width, binding.svCamera.height), rotation ?: 0)
                .setScaleType(
                    ViewPort.FILL_CENTER
                )
                .build()

        val useCaseGroup =
            UseCaseGroup.Builder().addUseCase(preview!!).addUseCase(imageCapture!!)
                .setViewPort(viewPort)
                .build()

        // A binding failure is only logged, and mCamera keeps whatever value it had before.
        try {
            mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, useCaseGroup)
            preview?.setSurfaceProvider(binding.svCamera.surfaceProvider)

        } catch (e: Exception) {
            Log.e(TAG, "Use case binding failed", e)
        }
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Sets the DEFAULT state. The text depends on mSource: "RECIPES" and "BEANLIST" have their own
     * strings, and every other value gets the marketplace text. The combined string must contain
     * the exact phrase "whole coffee bag" for the white span to cover it.
     */
    private fun resetDescription() {
        state = State.DEFAULT
        binding.recognitionOverlay.show()
        binding.recognitionOverlay.setBorderColor(Color.WHITE)
        binding.tvTitle.setText(R.string.capture_coffee_bag)
        val desc = SpannableString(
            getString(
                when (mSource) {
                    "RECIPES" -> R.string.scan_coffee_recipes
                    "BEANLIST" -> R.string.scan_coffee_bag_beanlist
                    else -> R.string.scan_coffee_market
                }
            ) + "\n" + getString(R.string.scan_whole_bag)
        )
        val indexOfStart = desc.indexOf("whole coffee bag")
        desc.setSpan(
            ForegroundColorSpan(Color.WHITE),
            indexOfStart,
            indexOfStart + "whole coffee bag".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvDescription.text = desc
    }

    /**
     * Shows the red border and the error text. The part from "scan the whole coffee bag" to the
     * end is white, so that phrase must appear in the error strings.
     */
    private fun toErrorState() {
        state = State.ERROR
        binding.recognitionOverlay.show()
        binding.recognitionOverlay.setBorderColor(Color.parseColor("#FF4F49"))
        binding.tvTitle.setText(R.string.ooops)
        val desc = SpannableString(
            getString(R.string.scan_error_subtitle) + "\n" + getString(R.string.scan_error_description)
        ).also {
            it.setSpan(
                ForegroundColorSpan(
                    Color.WHITE
                ),
                it.indexOf("scan the whole coffee bag"),
                it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The error text is read out to accessibility services, because the user may not see the
        // overlay change.
        binding.ibTakePhoto.announceForAccessibility(desc)
        binding.tvDescription.text = desc
    }

    /**
     * Updates only the flash icon tint: coral while flashEnabled is set and white otherwise.
     */
    private fun toggleFlash() {
        ImageViewCompat.setImageTintList(
            binding.ibFlash, ColorStateList.valueOf(
                ContextCompat.getColor(
                    this, if (flashEnabled) {
                        R.color.coral
                    } else {
                        android.R.color.white
                    }
                )
            )
        )
    }

    /**
     * Null arguments become empty strings or an empty array, so the dialog always receives
     * non-null values; every call uses the same fragment tag.
     */
    private fun showDialog(
        recognitionId: String? = null,
        productId: String? = null,
        imageUrl: String? = null,
        productsIds: Array<String>? = null
    ) {
        RecognitionParentDialogFragment.newInstance(
            recognitionId ?: "",
            productId ?: "",
            imageUrl ?: "",
            mSource,
            productsIds ?: emptyArray()
        ).show(supportFragmentManager, "RecognitionParentDialogFragment")
    }

    private fun isFlashSupported(): Boolean {
        return mCamera?.cameraInfo?.hasFlashUnit() ?: false
    }

    /**
     * Stops the capture thread after the activity is torn down; no further capture callbacks can
     * then run on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * Skipped while the activity is finishing, so closing the screen does not rebind the camera.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isFinishing) {
            reset()
            resetDescription()
        }
    }

    /**
     * Undoes the unbindAll from a successful capture by rebinding, then brings back the shutter
     * and stops the scan animation. It leaves state and text alone, so callers pair it with
     * resetDescription or toErrorState.
     */
    private fun reset() {
        bindCameraUseCases()
        binding.pbProgress.hide()
        binding.ibTakePhoto.isEnabled = true
        binding.vScan.clearAnimation()
        mAnimation?.cancel()
        mAnimation?.reset()
    }
}
