/*
 * Shows one product image, loaded from the "url" intent extra, in a zoomable view and closes the
 * activity through its exit transition. A tap on the image and a tap on the surrounding container
 * follow the same rule. If the image is zoomed, the zoom is first reset with animation and the
 * finish is delayed. Otherwise the activity finishes at once.
 */
package com.bravitra.spinncoffee.ui.activities.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bravitra.spinncoffee.databinding.ActivityProductImageBinding
import com.bravitra.uicore.loadOriginalBitmap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductImageActivity : AppCompatActivity() {

    /**
     * Created on first access in onCreate; NONE skips locking since the binding is only used from
     * onCreate and click listeners on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityProductImageBinding.inflate(layoutInflater)
    }

    /**
     * Loads in image that was passed using an intent and performs transition
     * if clicked zooms out or closes activity.
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val imageUrl = intent.getStringExtra("url")

        binding.ivProductImage.loadOriginalBitmap(imageUrl)

        binding.ivProductImage.setOnClickListener {
            if (binding.ivProductImage.isZoomed) {
                binding.ivProductImage.resetZoomAnimated()
                lifecycleScope.launch {
                    // The 500 ms pause gives the animated zoom reset time to play before the exit
                    // transition starts; lifecycleScope cancels this coroutine if the activity is
                    // destroyed first.
                    delay(500)
                    supportFinishAfterTransition()
                }
            } else {
                supportFinishAfterTransition()
            }
        }
        binding.flContainer.setOnClickListener {
            if (binding.ivProductImage.isZoomed) {
                binding.ivProductImage.resetZoomAnimated()
                lifecycleScope.launch {
                    delay(500)
                    supportFinishAfterTransition()
                }
            } else {
                supportFinishAfterTransition()
            }
        }
    }
}
