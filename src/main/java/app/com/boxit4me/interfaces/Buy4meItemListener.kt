/*
 * Callbacks receiving the position of an item to edit or delete.
 */
package app.com.boxit4me.interfaces

interface Buy4meItemListener {
    fun onEditClick(position: Int)
    fun onDeleteClick(position: Int)
}
