/*
 * Callback that receives the position of a clicked button.
 */
package app.com.boxit4me.interfaces

interface ButtonClickDelegate {
    fun onButtonClick(position: Int)
}
