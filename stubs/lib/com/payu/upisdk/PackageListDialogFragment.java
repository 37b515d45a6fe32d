/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's app chooser): lists the
 * UPI apps ("list" argument) for the user to pay with. Choosing one tells the payment screen
 * (onAppSelected with the app's package and version); closing the list cancels the payment.
 */
package com.payu.upisdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.payu.upisdk.upiintent.InstalledAppInfo;
import com.payu.upisdk.upiinterface.UpiResponseListener;

import java.util.ArrayList;

public class PackageListDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<InstalledAppInfo> apps = getArguments() == null ? null : getArguments().getParcelableArrayList("list");
        final ArrayList<InstalledAppInfo> list = apps == null ? new ArrayList<>() : apps;
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            names[i] = list.get(i).appName != null ? list.get(i).appName : list.get(i).packageName;
        return new AlertDialog.Builder(requireActivity())
                .setItems(names, (dialog, which) -> {
                    String packageName = list.get(which).packageName;
                    String version = "";
                    try {
                        version = requireActivity().getPackageManager().getPackageInfo(packageName, 0).versionName;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    if (getActivity() instanceof UpiResponseListener)
                        ((UpiResponseListener) getActivity()).onAppSelected(packageName, version);
                    dismiss();
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof UpiResponseListener)
            ((UpiResponseListener) getActivity()).closeTransaction(true, "Customer cancelled the app choice");
    }
}
