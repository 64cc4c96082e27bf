/*
 * Base bottom sheet dialog that inflates a view binding through the supplied factory, clears the
 * binding when the view is destroyed, and keeps the attached context between onAttach and
 * onDetach. When a subclass also implements CustomBackHandler, onViewCreated adds a back callback
 * to the dialog's dispatcher, tied to the view lifecycle. onResume switches that callback on and
 * onPause switches it off, so backHandler only runs while the sheet is resumed.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : BottomSheetDialogFragment() {

    /**
     * Holds the runtime subclass name, so a subclass named CartFragment yields "CartFragment"
     * rather than this base class name.
     */
    val TAG: String = this::class.java.simpleName

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    val binding: T get() = _binding!!

    var attachedContext: Context? = null
        protected set

    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (this@BaseBottomSheetDialogFragment is CustomBackHandler) {
                this@BaseBottomSheetDialogFragment.backHandler.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this is CustomBackHandler) {
            (dialog as? ComponentDialog)?.onBackPressedDispatcher
                ?.addCallback(viewLifecycleOwner, backPressHandler)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onResume() {
        super.onResume()
        if (this is CustomBackHandler) {
            backPressHandler.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        if (this is CustomBackHandler) {
            backPressHandler.isEnabled = false
        }
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
