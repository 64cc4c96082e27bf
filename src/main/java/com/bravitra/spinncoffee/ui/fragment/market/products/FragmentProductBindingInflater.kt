/*
 * Exposes FragmentProductBinding::inflate, which takes an inflater, an optional parent and an
 * attach flag, as a private function-typed object by delegating to that method reference.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bravitra.spinncoffee.databinding.FragmentProductBinding

private object FragmentProductBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentProductBinding by FragmentProductBinding::inflate
