/*
 * Holds a title, a description and an integer image, defaulting to empty strings and zero.
 */
package com.norbenia.pttools.data.models.dataClass

class DataBoardingItem(val title: String = "", val description: String = "", val image: Int = 0)
