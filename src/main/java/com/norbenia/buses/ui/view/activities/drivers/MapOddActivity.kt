/*
 * Screen that only inflates its view binding and sets it as the content view. The binding is a
 * lateinit property, so reading it before onCreate throws.
 */
package com.norbenia.buses.ui.view.activities.drivers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.databinding.ActivityMapOddBinding

class MapOddActivity : AppCompatActivity() {

    companion object{
        const val TAG = "MapOddActivity"
    }

    lateinit var binding: ActivityMapOddBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMapOddBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
