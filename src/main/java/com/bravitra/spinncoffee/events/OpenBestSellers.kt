/*
 * Empty marker class; instances hold no state and declare no members.
 */
package com.bravitra.spinncoffee.events

class OpenBestSellers
