package com.bravitra.spinncoffee.ui.activities.base
