/*
 * Base fragment that inflates its layout through the supplied binding factory, keeps the binding
 * only while the view exists, and tracks the attached context. Back presses go to the hosting
 * activity's dispatcher rather than a dialog's. As a result, a subclass implementing
 * CustomBackHandler takes over back navigation for the whole activity while it is resumed.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : Fragment() {

    val TAG: String = this::class.java.simpleName

    private var _binding: T? = null
    val binding: T get() = _binding!!

    var attachedContext: Context? = null
        protected set

    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (this@BaseFragment is CustomBackHandler) {
                this@BaseFragment.backHandler.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this is CustomBackHandler) {
            // The dispatcher gives a back press to the most recently added enabled callback, so
            // this one runs ahead of callbacks the activity registered earlier.
            activity?.onBackPressedDispatcher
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
        // Disabling the callback rather than removing it lets it handle back presses again on the
        // next resume without a new registration.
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
