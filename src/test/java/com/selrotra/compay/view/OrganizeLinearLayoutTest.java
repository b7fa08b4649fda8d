/*
 * Fills an OrganizeLinearLayout with five collection accounts and checks three things: three
 * account rows plus a row that expands the list, the names shown for the bank codes, and the
 * selection mark moving to a clicked row. choiceOf finds a row by its index tag and reads which
 * drawable resource its choice image was created from.
 */
package com.selrotra.compay.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import compay.bosssoft.com.compay.R;
import compay.selrotra.com.compayconnprovider.model.CollectAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrganizeLinearLayoutTest {

    private static int choiceOf(OrganizeLinearLayout layout, int index) {
        ImageView choice = (ImageView) layout.findViewWithTag(index).findViewById(R.id.choice_btn);
        return shadowOf(choice.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void moreThanThreeAccountsShowThreeRowsAndAMoreRowThatExpandsAndRowsMoveTheChoice() {
        List<CollectAccount> accounts = new ArrayList<>();
        for (String code : new String[] {"CCB", "CUP", "WCPAY", "ZFB", "UNKNOWN"}) {
            CollectAccount a = new CollectAccount();
            a.bankOrgCode = code;
            accounts.add(a);
        }
        OrganizeLinearLayout layout = new OrganizeLinearLayout(RuntimeEnvironment.getApplication());
        layout.setOrganizeDatas(accounts);
        // Five accounts give four children: the first three accounts and the more row at index 3,
        // with the first row selected.
        assertEquals(4, layout.getChildCount());
        assertEquals("微信支付", ((TextView) layout.getChildAt(2).findViewById(R.id.organize_name)).getText().toString());
        assertEquals(R.drawable.bs_pay_order_choiced, choiceOf(layout, 0));

        layout.getChildAt(3).performClick();
        // After the more row is clicked there are five children, one per account, so the more row
        // is no longer among them.
        assertEquals(5, layout.getChildCount());
        // an unknown bank code is shown as UnionPay
        assertEquals("银联支付", ((TextView) layout.getChildAt(4).findViewById(R.id.organize_name)).getText().toString());

        layout.getChildAt(4).performClick();
        assertEquals(4, layout.selectedIndex);
        assertEquals(R.drawable.bs_pay_order_choice, choiceOf(layout, 0));
        assertEquals(R.drawable.bs_pay_order_choiced, choiceOf(layout, 4));
    }
}
