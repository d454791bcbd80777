/*
 * Connects BankAccountListActivity's two annotated fields to their views and clears them again on
 * unbind.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class BankAccountListActivity_ViewBinding implements Unbinder {
  private BankAccountListActivity target;

  @UiThread
  public BankAccountListActivity_ViewBinding(BankAccountListActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAccountListActivity_ViewBinding(BankAccountListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the given field description, if the id is missing or
    // the view has another type.
    target.lvBankCard = Utils.findRequiredViewAsType(source, R.id.lv_bank_card, "field 'lvBankCard'", ListView.class);
    target.tvNoBankCard = Utils.findRequiredViewAsType(source, R.id.tv_no_bank_card, "field 'tvNoBankCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBankCard = null;
    target.tvNoBankCard = null;
  }
}
