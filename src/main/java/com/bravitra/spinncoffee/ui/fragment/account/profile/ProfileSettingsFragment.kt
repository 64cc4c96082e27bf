/*
 * Lets the user edit their first name, last name and avatar, and opens the password, email and
 * account-data screens. A LiveData observer on UsersRepository fills the fields and keeps `mUser`.
 * Text watchers and image changes then recompute whether the toolbar Save action is enabled. For a
 * new avatar, the edit dialog's action leads to a camera permission check, then an image chooser,
 * then a 1:1 oval crop; the cropped file path is kept until Save. Save uploads that file first
 * when present, then sends the profile update and pops back on success.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.bravitra.core.util.SystemUtils
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentProfileSettingsBinding
import com.bravitra.spinncoffee.model.enums.profile.ProfileSettingsAction
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch

class ProfileSettingsFragment :
    MenuFragment<FragmentProfileSettingsBinding>(FragmentProfileSettingsBinding::inflate),
    View.OnClickListener {

    /**
     * Absolute path of the temp file created for a camera capture; read back by
     * `cameraResultLauncher` when the result Intent carries no data URI.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Set only after a successful crop and cleared after a successful profile update; on Save it
     * decides whether the picture is uploaded before `updateUser` runs.
     */
    private var isAvatarChanged = false
    /**
     * Set by the remove action and cleared by a new crop or a successful update; while true,
     * `updateUser` sends an empty image value instead of any URL.
     */
    private var mClearImage = false
    /**
     * File path of the latest cropped image, taken from the crop result and uploaded by
     * `updateUserPic` on Save.
     */
    private var resultPath: String? = null
    /**
     * Latest non-null user from the repository. Save availability compares the fields against it,
     * `updateUser` reads its id and email, and successful updates change it in place before
     * republishing it.
     */
    private var mUser: User? = null

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            ivUserAvatar.setOnClickListener(this@ProfileSettingsFragment)
            ivEditAvatar.setOnClickListener(this@ProfileSettingsFragment)

            // The callback puts the stored first name back and moves the cursor to its end; when
            // the text is null the cursor goes to 0.
            etFirstName.setListener {
                etFirstName.setText(mUser?.firstName)
                etFirstName.setSelection(etFirstName.text?.length ?: 0)
            }
            // Each edit re-runs the Save check, so clearing a name or matching the stored value
            // disables Save immediately.
            etFirstName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    changeSaveAvailability()
                }
            })
            etFirstName.setHideKeyboardOnDone(true)

            // Returning false leaves every key event unconsumed, so the field handles keys
            // normally.
            etLastName.setOnKeyListener { _, _, _ -> false }
            etLastName.setListener {
                etLastName.setText(mUser?.lastName)
                etLastName.setSelection(etLastName.text?.length ?: 0)
            }
            etLastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    changeSaveAvailability()
                }
            })
            etLastName.setHideKeyboardOnDone(true)

            llPassword.setOnClickListener(this@ProfileSettingsFragment)
            llEmail.setOnClickListener(this@ProfileSettingsFragment)
            btnAccountData.setOnClickListener(this@ProfileSettingsFragment)
        }

        // Null emissions are ignored. Each non-null user overwrites whatever is currently typed in
        // the name fields with the repository values.
        UsersRepository.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                mUser = it
                binding.apply {
                    // The avatar URL is sized through ImageHelper using the `one_hun_sixty`
                    // dimension, and falls back to the placeholder drawable.
                    ivUserAvatar.load(
                        ImageHelper.withWidthHeight(it.profileImage, R.dimen.one_hun_sixty),
                        R.drawable.img_profile_placeholder
                    )
                    etFirstName.setText(it.firstName)
                    etFirstName.setUnclearableText(it.firstName)
                    etLastName.setText(it.lastName)
                    etLastName.setUnclearableText(it.lastName)
                    tvUserEmail.text = it.email
                }
            }
        }

        // The edit dialog returns a `ProfileSettingsAction` under "ACTION"; only the choose and
        // remove actions do anything here.
        this@ProfileSettingsFragment.setResultHandler(
            R.id.profileSettingsFragment, "ACTION"
        ) { action: ProfileSettingsAction ->
            when (action) {
                ProfileSettingsAction.CHOOSE_USER_PIC -> onChooseAnotherClick()
                ProfileSettingsAction.REMOVE_USER_PIC -> onRemoveClick()
                else -> {}
            }
        }

        // The password screen returns the new password as a String, which is sent to the
        // repository from here.
        this@ProfileSettingsFragment.setResultHandler(
            R.id.profileSettingsFragment, "PASSWORD"
        ) { password: String ->
            startPasswordChange(password)
        }

        // The payload from the email screen is ignored; the row is only marked as updated.
        this@ProfileSettingsFragment.setResultHandler(
            R.id.profileSettingsFragment, "EMAIL"
        ) { _: Any ->
            emailChanged()
        }
    }

    /**
     * Shows the checked icon and "updated" text on the email row. `tvUserEmail` keeps its old text
     * until the observer emits a new user.
     */
    private fun emailChanged() {
        binding.apply {
            ivProgressEmail.show()
            ivProgressEmail.setImageResource(R.drawable.bg_checkbox_checked)
            tvEmail.setText(R.string.updated)
        }
    }

    override fun setupToolbar() {
        listener?.let {
            it.resetToolbar()
            it.setToolbarTitle(title = R.string.profile_settings)
            // Save hides the keyboard and shows progress before the request; `updateUser` or
            // `updateUserPic` hide the progress again.
            it.setToolbarAction(R.string.save) {
                SystemUtils.hideSoftKeyboard(activity)

                listener?.setProgressBarVisible(true)
                lifecycleScope.launch {
                    // When a cropped avatar exists, the upload goes first and `updateUser` gets
                    // the uploaded URL from there. Otherwise `updateUser` gets null, so only the
                    // names change, or the image is cleared when `mClearImage` is set.
                    if (isAvatarChanged)
                        resultPath?.let {
                            updateUserPic(it)
                        }
                    else {
                        updateUser(null)
                    }
                }
            }
            it.setToolbarActionVisible(true)
            // Sets the initial enabled state, because the toolbar is set up again separately from
            // the text watchers.
            changeSaveAvailability()
            it.setBackButtonVisible(true)
            it.setBackButtonAction { popBackStackSafe() }
        }
    }

    override fun onClick(v: View) {
        // The password and email rows, both avatar views and the account-data button each navigate
        // to their own destination. The avatar views open the edit dialog, whose choice comes back
        // through the "ACTION" handler.
        when (v.id) {
            R.id.llPassword -> navigateSafe(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToPasswordFragment())
            R.id.llEmail -> navigateSafe(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToEmailFragment())
            R.id.ivEditAvatar, R.id.ivUserAvatar -> navigateSafe(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToEditDialogFragment())
            R.id.btnAccountData -> navigateSafe(ProfileSettingsFragmentDirections.actionProfileSettingsFragmentToAccountDataFragment())
        }
    }

    // Save is enabled only for a loaded user with changes and both names filled in
    private fun changeSaveAvailability() {
        // Example: the user is Ann/Lee, the fields read Ann/Lee and there is no image change. The
        // inner check is true, its negation is false, so Save is disabled. After remove is tapped,
        // `mClearImage` turns the inner check false, so Save is enabled as long as both fields are
        // non-empty. If the fields read Ann and empty, Save is disabled whatever else changed.
        run {
            listener?.setToolbarActionEnabled(
                mUser != null &&
                        !(mUser?.firstName == binding.etFirstName.text?.toString() &&
                                mUser?.lastName == binding.etLastName.text?.toString() &&
                                !isAvatarChanged && !mClearImage) &&
                        !binding.etFirstName.text.isNullOrEmpty() &&
                        !binding.etLastName.text.isNullOrEmpty()
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun chooseFile(canShowCamera: Boolean) {
        // GET_CONTENT for any image is the chooser's main target. The MediaStore PICK intent, and
        // the camera intent when allowed, are added as initial intents.
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = "image/*"
        val photoPickerIntent =
            Intent(Intent.ACTION_PICK)
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        val chooserIntent = Intent.createChooser(pickIntent, "Select Image")
        if (canShowCamera) {
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            // If the temp file cannot be created, `photoFile` stays null and the camera intent is
            // sent without an output URI.
            try {
                photoFile = createImageFile()
            } catch (ignored: IOException) {
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf<Parcelable>(photoPickerIntent)
                )
            }
            if (photoFile != null) {
                // The camera app writes to a content URI from FileProvider; the authority comes
                // from the `file_prov` string resource.
                val photoUri = FileProvider.getUriForFile(
                    requireActivity(), getString(R.string.file_prov), photoFile
                )

                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            }
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(photoPickerIntent, takePhotoIntent)
            )
        } else {
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(photoPickerIntent)
            )
        }
        // Whichever app the user picks, its result goes to `cameraResultLauncher`.
        cameraResultLauncher.launch(chooserIntent)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The prefix is "JPEG_" + yyyyMMdd_HHmmss in the first configured locale + "_".
        // `createTempFile` adds its own unique part and ".jpg". It uses the default temp directory
        // when `getExternalFilesDir` returns null.
        val config: Configuration = resources.configuration
        @SuppressLint("SimpleDateFormat")
        val imageFileName = "JPEG_" + SimpleDateFormat(
            "yyyyMMdd_HHmmss", ConfigurationCompat.getLocales(config)[0]
        ).format(Date()) + "_"
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, ".jpg", storageDir
        )
        // Stored so the camera branch of `cameraResultLauncher` can find the photo, because a
        // capture with EXTRA_OUTPUT usually returns no data URI.
        mCurrentPhotoPath = image.absolutePath
        return image
    }

    private var cropResultLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                isAvatarChanged = true
                mClearImage = false
                resultPath = result.getUriFilePath(Application.appContext)
                binding.ivUserAvatar.load(result.uriContent, R.drawable.img_profile_placeholder)
                changeSaveAvailability()
            } else {
                Toast.makeText(attachedContext, "Error while cropping image", Toast.LENGTH_SHORT).show()
            }
        }

    private var cameraResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                var selectedImage: Uri? = null
                if (result.data?.data != null) {
                    selectedImage = result.data?.data
                } else if (mCurrentPhotoPath != null) {
                    val f = File(mCurrentPhotoPath!!)
                    val contentUri: Uri = Uri.fromFile(f)
                    if (contentUri != null) {
                        selectedImage = contentUri
                    }
                }
                if(selectedImage != null) {
                    cropResultLauncher.launch(
                        CropImageContractOptions(
                            uri = selectedImage, cropImageOptions = CropImageOptions(
                                fixAspectRatio = true,
                                aspectRatioX = 1,
                                aspectRatioY = 1,
                                cropShape = CropImageView.CropShape.OVAL,
                                guidelines = CropImageView.Guidelines.OFF
                            )
                        )
                    )
                }
            }
        }

    private val requestCameraPermission =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    chooseFile(isGranted)
                }

    /**
     * On success the uploaded URL is passed to `updateUser`. On failure, once the lifecycle is at
     * least STARTED, it hides progress, rechecks Save and shows the error message.
     */
    private suspend fun updateUserPic(path: String) {
        UsersRepository.uploadUserPic(path).onSuccess {
            updateUser(it.url)
        }.onFailure {
            lifecycle.withStarted {
                listener?.setProgressBarVisible(false)
                changeSaveAvailability()
                Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both id and email must be present, though only the email is sent; otherwise nothing is
     * requested and only the progress bar is hidden. The name values are read from the fields at
     * call time.
     */
    private suspend fun updateUser(profileImageUrl: String?) {
        val userId = mUser?.id
        val userEmail = mUser?.email
        if (userId != null && userEmail != null)
            UsersRepository.updateProfileSettings(
                userEmail,
                binding.etFirstName.text?.toString(),
                binding.etLastName.text?.toString(),
                if(mClearImage) "" else profileImageUrl
            ).onSuccess {
                // Copies the server's returned values into the same `mUser` object and republishes
                // it. The flags are reset so the comparison in `changeSaveAvailability` starts
                // fresh before the fragment pops.
                mUser?.apply {
                    _firstName = it.firstName
                    _lastName = it.lastName
                    _name = it.fullName
                    email = it.email
                    profileImage = it.profileImage
                }
                UsersRepository.setUser(mUser)
                isAvatarChanged = false
                mClearImage = false
                lifecycle.withStarted {
                    popBackStackSafe()
                }
            }.onFailure {
                // On failure the flags stay set, so Save availability is recomputed from the
                // unchanged edits.
                lifecycle.withStarted {
                    changeSaveAvailability()
                }
            }
        // Runs after either outcome, and also when id or email was missing, so the progress bar
        // shown by Save is always cleared here.
        lifecycle.withStarted {
            listener?.setProgressBarVisible(false)
        }
    }

    /**
     * Needs a known email; without one nothing happens. A spinner runs on the password row while
     * the request is pending.
     */
    private fun startPasswordChange(password: String) {
        val email = mUser?.email
        if (email != null) {
            binding.apply {
                ivProgressPassword.show()
                startLoadingAnimation(requireContext(), ivProgressPassword)
            }
            lifecycleScope.launch {
                // On success the returned email and password are stored on `mUser` and
                // republished, and the row shows a tick with "updated". On failure a toast appears
                // and the row goes back to its "change" state with the spinner hidden.
                UsersRepository.updatePassword(
                    email, password)
                    .onSuccess { user ->
                        mUser?.email = user.email
                        mUser?.password = user.password
                        UsersRepository.setUser(mUser)
                        lifecycle.withStarted {
                            binding.apply {
                                stopLoadingAnimation(ivProgressPassword)
                                ivProgressPassword.setImageResource(R.drawable.ic_tick_filter)
                                tvPassword.setText(R.string.updated)
                            }
                        }
                    }
                    .onFailure {
                        lifecycle.withStarted {
                            Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                            binding.apply {
                                stopLoadingAnimation(ivProgressPassword)
                                ivProgressPassword.hide()
                                tvPassword.setText(R.string.change)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Spins the given view with the `anim_rotate` resource until `stopLoadingAnimation` clears it.
     */
    private fun startLoadingAnimation(context: Context?, imageView: ImageView) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate)
        animation.repeatMode = Animation.INFINITE
        imageView.startAnimation(animation)
    }

    private fun stopLoadingAnimation(imageView: ImageView?) {
        imageView?.clearAnimation()
    }

    private fun onChooseAnotherClick() {
        // The permission is checked against the application context. When it is missing, the
        // chooser opens from the permission callback rather than from here.
        if (ContextCompat.checkSelfPermission(
                Application.appContext, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        } else {
            chooseFile(true)
        }
    }

    /**
     * Changes only local state: the placeholder is shown and Save can be enabled. Nothing reaches
     * the server until Save calls `updateUser`.
     */
    private fun onRemoveClick() {
        mClearImage = true
        binding.ivUserAvatar.setImageResource(R.drawable.img_profile_placeholder)
        changeSaveAvailability()
    }
}
