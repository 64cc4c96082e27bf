/*
 * Carries a single Bundle, data, as its whole payload; nothing else.
 */
package com.bravitra.spinncoffee.events

import android.os.Bundle

class ProductOpenInfoEvent(val data: Bundle)
