/*
 * Connects ChatFragment's start-chat button to its openChat handler and detaches it again on
 * unbind. The constructor fails at once if btn_start_chat is absent from the inflated view, and
 * unbind may run only once.
 */
package app.com.boxit4me.fragments.home;

import android.view.View;

import app.com.boxit4me.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View btnStartChatView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_chat, "method 'openChat'");
    btnStartChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChat();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind call fails here, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnStartChatView.setOnClickListener(null);
    btnStartChatView = null;
  }
}
