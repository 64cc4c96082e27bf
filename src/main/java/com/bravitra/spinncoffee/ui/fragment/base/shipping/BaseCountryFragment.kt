/*
 * Shows an indexed, scrollable list of countries taken from the app settings, marks the current
 * country, and sends the tapped country back to the previous screen. Once the view exists, a
 * coroutine reads the settings. When the fragment is started, it passes the country list and the
 * country id from the navigation arguments to fillList, which builds the list and its adapter. A
 * tap on a row then closes the screen with the country as its result.
 */
package com.bravitra.spinncoffee.ui.fragment.base.shipping

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCountryBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.CountryWithIndexAdapter
import com.bravitra.spinncoffee.ui.fragment.account.shipping.CountryFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.setResultAndClose
import kotlinx.coroutines.launch

abstract class BaseCountryFragment
    : MenuFragment<FragmentCountryBinding>(FragmentCountryBinding::inflate),
    CountryWithIndexAdapter.OnItemClickListener {

    // Navigation arguments; countryId picks the row that starts selected and may match no country
    // at all.
    internal val args: CountryFragmentArgs by navArgs()

    override fun setupToolbar() {
        // no toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The settings are read inside the coroutine, but the UI work runs in whenStarted, which
        // suspends until the lifecycle is at least STARTED, so the toast and the list binding
        // happen only while the fragment is started.
        lifecycleScope.launch {
            val appSettings = AppSettingsRepository.appSettings
            whenStarted {
                // Without settings there is nothing to list, so the user sees a conversion error
                // and the list stays empty.
                if (appSettings == null) {
                    Toast.makeText(
                        attachedContext,
                        R.string.response_conversion_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@whenStarted
                }

                fillList(appSettings.countries, args.countryId)
            }
        }
    }

    override fun onCountryItemClick(country: Country, position: Int) {
        // Returns the chosen country under the key COUNTRY, so the receiving screen must read the
        // result with that same key.
        setResultAndClose(this, "COUNTRY", country)
    }

    internal fun fillList(countries: List<Country>?, countryId: String?) {
        binding.rvCountries.layoutManager =
            LinearLayoutManager(binding.rvCountries.context, RecyclerView.VERTICAL, false)

        val divider: DividerItemDecoration =
            DividerItemDecoration(binding.rvCountries.context, RecyclerView.VERTICAL)
        val dividerDrawable: Drawable? =
            ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable)
        }

        binding.rvCountries.addItemDecoration(divider)

        // A null list gives 0, while an id that matches no country gives -1 from indexOfFirst; for
        // example, the id of the third country gives 2.
        val selectedPosition: Int = if (countries == null) {
            0
        } else {
            countries.indexOfFirst { it.id == countryId }
        }

        binding.rvCountries.adapter = CountryWithIndexAdapter(selectedPosition).apply {
            // The fragment itself is the listener, so taps on this adapter's rows reach
            // onCountryItemClick.
            setOnItemClickListener(this@BaseCountryFragment)
            setDataSource(countries)
        }
        binding.rvCountries.setIndexBarVisibility(
            true
        )

        // Position 0 is already at the top and -1 means no match, so only a later match scrolls,
        // putting that row flush with the top edge.
        if (selectedPosition > 0) {
            (binding.rvCountries.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                selectedPosition,
                0
            )
        }
    }
}
