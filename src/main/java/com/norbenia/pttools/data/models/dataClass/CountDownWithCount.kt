/*
 * Pairs an Android CountDownTimer with an integer count, which defaults to zero.
 */
package com.norbenia.pttools.data.models.dataClass

import android.os.CountDownTimer

data class CountDownWithCount(val countDown: CountDownTimer, val count:Int = 0)
