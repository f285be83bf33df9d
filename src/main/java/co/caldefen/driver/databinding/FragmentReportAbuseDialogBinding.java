/*
 * Holds the report dialog's views as public final fields: the title, the description input and the
 * submit and cancel buttons. The fields carry no listeners or data of their own, so reading the
 * typed description and handling clicks is left to the code holding the binding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_report_abuse_dialog.

public abstract class FragmentReportAbuseDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvReportTitle;
    public final android.widget.EditText etReportDescription;
    public final android.widget.Button btnReportSubmit;
    public final android.widget.Button btnReportCancel;

    protected FragmentReportAbuseDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvReportTitle, android.widget.EditText etReportDescription, android.widget.Button btnReportSubmit, android.widget.Button btnReportCancel) {
        super(component, root, localFieldCount);
        this.tvReportTitle = tvReportTitle;
        this.etReportDescription = etReportDescription;
        this.btnReportSubmit = btnReportSubmit;
        this.btnReportCancel = btnReportCancel;
    }
}
