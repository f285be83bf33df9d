/*
 * Shows a bottom sheet with a paged list of comments about a load's owner, fetched from the
 * "get_load_comments_for_driver" cloud function. newInstance stores the load as a parcelable
 * argument, and onCreate reads it back into loadObject. onCreateView builds the adapter and calls
 * getData for the first page. When the adapter asks for more, getMoreData sends the createdAt of
 * the last shown comment so the server can return the next page. Results go to onCommentsLoaded or
 * onMoreCommentsLoaded. Both turn each ParseObject into a NewLoad row through toRows.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.DriverCommentsAdapter;
import co.caldefen.driver.model.NewLoad;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriverCommentsListBottomSheetFragment extends BottomSheetDialogFragment {
    private Unbinder unbinder;
    RecyclerView recyclerView;
    private ParseObject loadObject;
    ArrayList<NewLoad> comments;
    private DriverCommentsAdapter adapter;

    /**
     * Replaces the comments field with a new list on every call, so it holds only the latest page.
     */
    private ArrayList<NewLoad> toRows(List<ParseObject> commentObjects) {
        comments = new ArrayList<>();
        for (ParseObject commentObject : commentObjects) {
            NewLoad comment = new NewLoad(commentObject);
            comments.add(comment);
        }
        return comments;
    }

    /**
     * The adapter is attached to the RecyclerView only after the first page arrives. On failure it
     * is never attached and the error is only logged.
     */
    private void onCommentsLoaded(ArrayList arrayList, ParseException e) {
        if (e == null) {
            adapter.addToList(toRows(arrayList));
            recyclerView.setAdapter(adapter);
        } else {
            Log.d("comments", "error : " + e.getMessage());
        }
    }

    private void onMoreCommentsLoaded(ArrayList list, ParseException e) {
        if (e == null) {
            // Later pages go through insertData, not addToList.
            adapter.insertData(toRows(list));
        } else {
            // The spinner row goes, so a later scroll can ask again.
            adapter.setLoaded();
            // The sheet may be gone by now: then nothing is shown.
            if (getActivity() == null) return;
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            // On failure the server's message is shown first, then a generic error toast.
            Toast.makeText(getActivity(), "خطایی رخ داد", Toast.LENGTH_SHORT).show();
        }
    }

    public void getData(ParseObject loadObject) {
        HashMap<String, Object> params = new HashMap<>();
        // Emptied before each first-page request so rows from an earlier call are not kept.
        adapter.clear();
        // The owner is taken from the load's "user" field. The same key is used by getMoreData, so
        // both calls ask about the same owner.
        params.put("loadownerId", loadObject.get("user"));

        ParseCloud.callFunctionInBackground("get_load_comments_for_driver",
                params,
                (FunctionCallback<ArrayList>) (arrayList, e) -> onCommentsLoaded(arrayList, e));
    }

    public static DriverCommentsListBottomSheetFragment newInstance(ParseObject object) {
        //set argument on this frag
        DriverCommentsListBottomSheetFragment frag = new DriverCommentsListBottomSheetFragment();
        Bundle args = new Bundle();
        // The key name aside, the value is the ParseObject itself stored as a Parcelable, and
        // onCreate reads it back under the same key.
        args.putParcelable("data_json_string", object);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Called from the show listener because the design_bottom_sheet view exists only once the
     * dialog is showing.
     */
    private void expandSheet(DialogInterface dialog) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            // The peek height is in raw pixels, not dp; on a 2000 px tall screen the sheet peeks
            // at 1350 px.
            behavior.setPeekHeight(height - 650);
        }
    }

    /**
     * currentPage is not used; the next page is located from the last shown item's createdAt.
     */
    private void onLoadMore(int currentPage) {
        Log.d("TAG11", "onCreateView: aaaaaaa" + adapter.getItemCount());
        //load more fetch for loads
        getMoreData(loadObject);
    }

    public void getMoreData(ParseObject loadObject) {

        // Adds the progress row before the request, so the list shows loading while the call runs.
        adapter.setLoading(); //set view holder to progressbar
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadownerId", loadObject.get("user"));

        // The last position now holds the progress row just added, so the newest real comment is
        // one before it. With 10 comments plus the spinner, the count is 11 and index 9 is read.
        NewLoad lastItem = adapter.getItem(adapter.getItemCount() - 2); //get last item in the list
        ParseObject lastComment = lastItem.getParseObject();//get parseObject

        //cal another call to backend funs
        params.put("lastItemCreatedAt", lastComment.getCreatedAt());
        ParseCloud.callFunctionInBackground("get_load_comments_for_driver",
                params,
                (FunctionCallback<ArrayList>) (arrayList, e) -> onMoreCommentsLoaded

                        (arrayList, e));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //margin for bottom sheet dialog
        View parent = (View) getView().getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // The 28 px side margins are raw pixels and are set on the sheet's parent container, not
        // on this fragment's own view.
        params.setMargins(28, 0, 28, 0);
        parent.setLayoutParams(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        //fetch data from argument

        if (getArguments() != null) {
            loadObject = getArguments().getParcelable("data_json_string");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The peek height is set when the sheet is shown, not when it is created.
        dialog.setOnShowListener(d -> expandSheet(d));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fragment_driver_comments_list, container, false);

        //bind views
        unbinder = ButterKnife.bind(this, view);

        adapter = new DriverCommentsAdapter(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);
        //set adapter to recyclerView
        getData(loadObject);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The adapter decides when to ask for more; the page number it passes is ignored.
        adapter.setOnLoadMoreListener(currentPage -> onLoadMore(currentPage));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
