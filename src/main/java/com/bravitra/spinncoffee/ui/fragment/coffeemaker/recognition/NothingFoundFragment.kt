/*
 * Shows a form where the user describes a coffee that recognition did not identify, sends those
 * details, then closes the host activity. onViewCreated fills the description and photo from the
 * navigation arguments and wires the roast toggles and text fields so that every change reruns
 * validate, which alone decides whether Continue is enabled. onAttach finds the nearest ancestor
 * fragment that is a RecognitionParent; onResume uses it to set the title, and onDetach clears it.
 * Pressing Continue launches sendDetailsMessage in lifecycleScope.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.bravitra.core.util.SystemUtils
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentNothingFoundBinding
import com.bravitra.spinncoffee.model.enums.RoastTypeEnum
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.uicore.load

import kotlinx.coroutines.launch

class NothingFoundFragment :
    BaseFragment<FragmentNothingFoundBinding>(FragmentNothingFoundBinding::inflate) {

    private val args by navArgs<NothingFoundFragmentArgs>()

    private var listener: RecognitionParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Only an exact match of source with "RECIPES" picks the coffee maker wording; any
            // other value, including "recipes", gets the generic description.
            tvDescription.setText(
                if (args.source == "RECIPES")
                    R.string.nothing_found_description_coffee_maker
                else R.string.nothing_found_description
            )
            ivUserPhoto.load(args.imageUrl)
            setupRoastType()
            setupTextWatchers()
            // The watchers only fire on later edits, so this first call sets the starting state;
            // with every field empty, Continue starts disabled.
            validate()
            btnContinue.setOnClickListener {
                sendDetailsMessage()
            }
        }
    }

    private fun setupRoastType() {
        with(binding) {
            // One shared listener makes the five toggles act as a radio group: checking one
            // unchecks the other four. Each uncheck fires this listener again with isChecked
            // false, which only revalidates. Tapping the toggle that is already checked unchecks
            // it, which leaves no roast chosen and disables Continue.
            val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    tbLight.isChecked = button.id == R.id.tbLight
                    tbMedium.isChecked = button.id == R.id.tbMedium
                    tbMediumDark.isChecked = button.id == R.id.tbMediumDark
                    tbDark.isChecked = button.id == R.id.tbDark
                    tbDontKnow.isChecked = button.id == R.id.tbDontKnow
                }
                validate()
            }
            tbLight.setOnCheckedChangeListener(listener)
            tbMedium.setOnCheckedChangeListener(listener)
            tbMediumDark.setOnCheckedChangeListener(listener)
            tbDark.setOnCheckedChangeListener(listener)
            tbDontKnow.setOnCheckedChangeListener(listener)
        }
    }

    private fun setupTextWatchers() {
        with(binding) {
            etRoasterName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    validate()
                }
            })

            etRoastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    validate()
                }
            })

            etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    validate()
                }
            })
        }
    }

    /**
     * Roaster name, roast name and amount must be non-empty, and one roast toggle must be checked;
     * origin and decaf are optional. Only length is tested, so a single space passes.
     */
    private fun validate() {
        with(binding) {
            btnContinue.isEnabled =
                etRoasterName.text.isNotEmpty() && etRoastName.text.isNotEmpty()
                        && etAmount.text.isNotEmpty() && (tbLight.isChecked || tbMedium.isChecked || tbMediumDark.isChecked
                        || tbDark.isChecked || tbDontKnow.isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        listener?.setTitle(R.string.nothing_found)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up the parent chain, for example child to parent to grandparent, until a
        // RecognitionParent is found or the chain ends; in the latter case listener stays null and
        // setTitle is skipped.
        var parent = parentFragment
        while (parent != null && parent !is RecognitionParent) {
            parent = parent?.parentFragment
        }
        listener = parent as? RecognitionParent
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops, so it does not stay open over the next
        // screen.
        SystemUtils.hideSoftKeyboard(context, view)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun sendDetailsMessage() = lifecycleScope.launch {
        SystemUtils.hideSoftKeyboard(context, view)
        // Disabling here keeps a second tap from starting another send. Any text edit or toggle
        // change in the meantime reruns validate, which can enable the button again.
        binding.btnContinue.isEnabled = false
        with(binding) {
            // Takes the first checked toggle in this order. Because of the radio-group listener,
            // at most one toggle is checked anyway.
            val roastType = when {
                tbLight.isChecked -> RoastTypeEnum.LIGHT.type
                tbMedium.isChecked -> RoastTypeEnum.MEDIUM.type
                tbMediumDark.isChecked -> RoastTypeEnum.MEDIUM_DARK.type
                tbDark.isChecked -> RoastTypeEnum.DARK.type
                tbDontKnow.isChecked -> RoastTypeEnum.DONT_KNOW.type
                else -> null
            }
            // Arguments go in this order: recognition id, amount as raw text with no parsing,
            // decaf flag, origin (which may be empty), roast name, roast type, roaster name.
            DevicesRepository.sendRecognitionInfo(
                args.recognitionId,
                etAmount.text.toString(),
                cbDecaf.isChecked,
                etOrigin.text.toString(),
                etRoastName.text.toString(),
                roastType.orEmpty(),
                etRoasterName.text.toString()
            )
        }
        // Passes result code 4 to the host activity and closes it; the safe calls skip both steps
        // if the fragment is no longer attached to an activity.
        activity?.setResult(4)
        activity?.finish()
    }
}
