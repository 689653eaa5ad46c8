/*
 * Gson model linking an order item id to a package item image and its name.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class Attachment(
	@SerializedName("OrderItemId")
	val orderItemId: String?,
	@SerializedName("packageItemImage")
	val packageItemImage: String?,
	@SerializedName("packageItemImageName")
	val packageItemImageName: String?
)
