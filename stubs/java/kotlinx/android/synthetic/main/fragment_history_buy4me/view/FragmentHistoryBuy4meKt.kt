// Stand-in for the Kotlin Android Extensions synthetic view accessors (compiler plugin dropped after Kotlin 1.7):
// the ids of layout fragment_history_buy4me that HistoryBuy4meFragment uses on its view, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_history_buy4me.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.com.boxit4me.R

val View.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val View.noResultTv: TextView get() = findViewById<TextView>(R.id.noResultTv)!!
