/*
 * Wraps one read-only Bundle property, data; no other members or logic.
 */
package com.bravitra.spinncoffee.events

import android.os.Bundle

class SeasonalDrinkEvent(val data: Bundle)
