package co.caldefen.driver.ui.editprofile

import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that only needs onTextChanged: the screen implements it and is added to its
 * fields with addTextChangedListener.
 */
interface OnTextChangedWatcher : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
