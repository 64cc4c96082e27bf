/*
 * Carries a single Bundle, data, as its whole payload; nothing else.
 */
package com.bravitra.spinncoffee.events

import android.os.Bundle

class SearchQuerySubmittedEvent(val data: Bundle)
