/*
 * A base bottom sheet whose getTheme returns BottomSheetDialogTheme, which onCreateDialog passes
 * to the BottomSheetDialog it builds; CheckoutListDialogFragment extends it.
 */
package app.com.boxit4me.fragments.home.buy4me

import android.app.Dialog
import android.os.Bundle
import app.com.boxit4me.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
