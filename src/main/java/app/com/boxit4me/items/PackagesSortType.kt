/*
 * Lists the ways packages can be ordered; only DATE is defined.
 */
package app.com.boxit4me.items

enum class PackagesSortType {
    DATE
}
