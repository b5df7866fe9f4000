/*
 * Builds the guide dialog from a guide passed as JSON in the fragment's arguments, so newInstance
 * is how to create it, and the guide survives the fragment being recreated. The pointer's
 * horizontal place comes from the hosting activity when that activity is an IMainPage.
 */
package com.ralrobex.module_main.ui.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.provider.lib_provider.main.IMainPage;
import com.ralrobex.module_main.R;
import com.ralrobex.wanplus_api.bean.CommonLoadBean;

/**
 * Shows one novice guide: its title and text, with a pointer over the tab it is about. Closing
 * it tells the host (an OnGuideListener) that guides may show again.
 */
public class FunctionGuideDialog extends DialogFragment {

    public interface OnGuideListener {
        void onFunctionGuideClosed(boolean enable);
    }

    public static FunctionGuideDialog newInstance(String callerUrn, CommonLoadBean.NoviceGuide guide) {
        FunctionGuideDialog dialog = new FunctionGuideDialog();
        Bundle args = new Bundle();
        args.putString("callerUrn", callerUrn);
        args.putString("guide", new Gson().toJson(guide));
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are set only by newInstance; a dialog built with the plain constructor has
        // none to read.
        CommonLoadBean.NoviceGuide guide = new Gson().fromJson(getArguments().getString("guide"), CommonLoadBean.NoviceGuide.class);
        View view = inflater.inflate(R.layout.module_main_dialog_function_guide, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(guide.title);
        ((TextView) view.findViewById(R.id.tv_text)).setText(guide.content);
        if (guide.buttonPosition != null && getActivity() instanceof IMainPage) {
            View pointer = view.findViewById(R.id.iv_hand);
            // The tab's center x from the host becomes the pointer's translation; without a button
            // position or such a host, the pointer stays where the layout puts it.
            pointer.setTranslationX(((IMainPage) getActivity()).getTabCenterX(guide.buttonPosition));
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView also runs when the view is torn down for a configuration change, so the
        // host hears true then as well.
        if (getActivity() instanceof OnGuideListener) {
            ((OnGuideListener) getActivity()).onFunctionGuideClosed(true);
        }
    }
}
