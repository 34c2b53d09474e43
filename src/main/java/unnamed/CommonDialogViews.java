/*
 * Holds the views of the common dialog layout. The constructor installs that layout in the dialog
 * and looks each view up by id. listAdapter is not looked up; CommonDialogBuilder.create fills it
 * only when list items are given.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public final class CommonDialogViews
{
    ImageView imageView;
    View titleLayout;
    TextView titleText;
    ImageView titleDivider;
    TextView contentText;
    LinearLayout contentArea;
    View horizontalButtons;
    Button okButton;
    Button cancelButton;
    View horizontalDivider;
    ListView verticalButtonList;
    CheckBox checkBox;
    ListAdapter listAdapter;
    
    /**
     * setContentView must run before the findViewById calls, because they search only the dialog's
     * current content. A layout that lacks one of these ids leaves that field null, and a view of
     * a different type makes its cast throw ClassCastException.
     */
    public CommonDialogViews(final CommonDialog commonDialog) {
        commonDialog.setContentView(LayoutResources.v3_common_dialog);
        this.titleLayout = commonDialog.findViewById(IdResources.common_dialog_title_text_layout);
        this.titleText = (TextView)commonDialog.findViewById(IdResources.common_dialog_title_text);
        this.titleDivider = (ImageView)commonDialog.findViewById(IdResources.common_dialog_title_divider);
        this.contentArea = (LinearLayout)commonDialog.findViewById(IdResources.common_dialog_content_area);
        this.contentText = (TextView)commonDialog.findViewById(IdResources.common_dialog_content_text);
        this.imageView = (ImageView)commonDialog.findViewById(IdResources.common_dialog_image_view);
        this.horizontalDivider = commonDialog.findViewById(IdResources.common_dialog_btn_horizontal_divider);
        this.cancelButton = (Button)commonDialog.findViewById(IdResources.common_dialog_cancel_btn);
        this.okButton = (Button)commonDialog.findViewById(IdResources.common_dialog_ok_btn);
        this.checkBox = (CheckBox)commonDialog.findViewById(IdResources.common_dialog_checkbox);
        this.horizontalButtons = commonDialog.findViewById(IdResources.common_dialog_horizontal_buttons);
        this.verticalButtonList = (ListView)commonDialog.findViewById(IdResources.common_dialog_vertical_buttons_listview);
    }
}
