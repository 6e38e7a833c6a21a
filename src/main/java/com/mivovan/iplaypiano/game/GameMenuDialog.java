/*
 * Full-screen options menu shown before a song starts. It loads the stored fall speed, key label
 * type, key count and automatic keyboard flag into its widgets, and saves each change to
 * AppSettings as soon as the user makes it, so there is no separate save step. showForSong records
 * the song and reloads the settings before showing the dialog. The start or listen button then
 * reports that song and the chosen mode to the GameMenuListener and closes the dialog.
 */
package com.mivovan.iplaypiano.game;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.mivovan.iplaypiano.AppSettings;
import com.mivovan.iplaypiano.R;
import com.mivovan.iplaypiano.songs.Song;

public final class GameMenuDialog extends Dialog
    implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The index equals the stored speed value: 0 is low, 1 medium and 2 high. loadSettings relies
     * on this order.
     */
    private RadioButton[] speedButtons = new RadioButton[3];
    /**
     * The index equals the stored key type: 0 is pitch names, 1 syllable names and 2 none.
     */
    private RadioButton[] keyNameButtons = new RadioButton[3];
    /**
     * Set only by showForSong, and passed unchanged to the listener.
     */
    private Song selectedSong;
    private Context context;
    private GameMenuListener listener;
    private RadioGroup speedGroup;
    private RadioGroup keyNameGroup;
    private Spinner keyCountSpinner;
    private CheckBox autoCheckBox;

    public GameMenuDialog(final Context context, final GameMenuListener listener) {
        super(context, R.style.full_screen_dialog_style);

        this.context = context;
        this.listener = listener;

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View contentView = inflater.inflate(R.layout.game_menu_layout, null);

        // Inflating with a null parent drops the root view's layout parameters, so match-parent
        // sizing is supplied here.
        setContentView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        contentView.findViewById(R.id.start_button).setOnClickListener(this);
        contentView.findViewById(R.id.listen_button).setOnClickListener(this);

        // init radioButtons for speed
        speedGroup = (RadioGroup) contentView.findViewById(R.id.speed);
        speedGroup.setOnCheckedChangeListener(this);
        speedButtons[0] = (RadioButton) contentView.findViewById(R.id.low_speed);
        speedButtons[1] = (RadioButton) contentView.findViewById(R.id.medium_speed);
        speedButtons[2] = (RadioButton) contentView.findViewById(R.id.high_speed);

        // init radioButtons for key name type
        keyNameGroup = (RadioGroup) contentView.findViewById(R.id.key_name_type);
        keyNameGroup.setOnCheckedChangeListener(this);
        keyNameButtons[0] = (RadioButton) contentView.findViewById(R.id.pitch_names);
        keyNameButtons[1] = (RadioButton) contentView.findViewById(R.id.syllable_names);
        keyNameButtons[2] = (RadioButton) contentView.findViewById(R.id.none);

        // init checkBox for the automatic option
        autoCheckBox = (CheckBox) contentView.findViewById(R.id.open_automatic);
        autoCheckBox.setOnCheckedChangeListener(this);

        // init key count spinner
        keyCountSpinner = (Spinner) contentView.findViewById(R.id.key_count);
        final String[] keyCountStrings = this.context.getResources().getStringArray(R.array.game_keys_count);
        
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                this.context, R.layout.spinner_item_layout, keyCountStrings);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        keyCountSpinner.setAdapter(spinnerAdapter);
        keyCountSpinner.setOnItemSelectedListener(this);

        // restore the settings last user modified
        loadSettings();
    }

    // restore all saved settings
    private void loadSettings() {
        // The stored speed and key type are used as array indexes, so they must lie in the range 0
        // to 2. The key count is restored as a spinner position.
        keyCountSpinner.setSelection(AppSettings.getGameKeysCount(this.context));
        // Checking a button fires the group listener, which writes the same value back. For
        // example, a stored speed of 1 checks medium_speed, and setGameFallSpeed(1) runs again.
        speedButtons[AppSettings.getGameFallSpeed(this.context)].setChecked(true);
        keyNameButtons[AppSettings.getGameKeysType(this.context)].setChecked(true);
        autoCheckBox.setChecked(AppSettings.isOpenAutomaticKeyboard(this.context));
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final int groupId = group.getId();

        if (groupId == R.id.speed) {
            // save the selected speed
            switch (checkedId) {
                case R.id.low_speed:
                    AppSettings.setGameFallSpeed(this.context, 0);
                    break;
                case R.id.medium_speed:
                    AppSettings.setGameFallSpeed(this.context, 1);
                    break;
                case R.id.high_speed:
                    AppSettings.setGameFallSpeed(this.context, 2);
                    break;
                // A RadioGroup reports -1 when its check is cleared, and that leaves the stored
                // speed unchanged.
                default:
                    break;
            }
        } else if (groupId == R.id.key_name_type) {
            // save the selected key name type
            switch (checkedId) {
                // Each case maps a button to its index in keyNameButtons, so none stores 2 even
                // though it is tested first.
                case R.id.none:
                    AppSettings.setGameKeysType(this.context, 2);
                    break;
                case R.id.pitch_names:
                    AppSettings.setGameKeysType(this.context, 0);
                    break;
                case R.id.syllable_names:
                    AppSettings.setGameKeysType(this.context, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This overload shares its name with the RadioGroup callback; the two are told apart by
     * parameter type.
     */
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (buttonView.getId() == R.id.open_automatic) {
            // enable or disable the automatic option
            AppSettings.setOpenAutomaticKeyboard(this.context, isChecked);
        }
    }

    /**
     * This stores the spinner position, not the label text, so the saved value follows the order
     * of the game_keys_count array. loadSettings passes it back to setSelection.
     */
    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        // save the key count selection
        AppSettings.setGameKeysCount(this.context, position);
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
        // nothing to do
    }

    @Override
    public final void onClick(final View view) {
        // Both buttons pass the same selectedSong. Only the listen flag differs: false to play and
        // true to listen.
        if (view.getId() == R.id.start_button) {
            // play the selected song
            if (this.listener != null) {
                this.listener.onSongSelected(
                        selectedSong ,false);
            }
        } else if (view.getId() == R.id.listen_button) {
            // listen to the selected song
            if (this.listener != null) {
                this.listener.onSongSelected(selectedSong, true);
            }
        }

        // The dialog is dismissed after either button, even when no listener is set.
        dismiss();
    }

    /**
     * Show the menu dialog for the selected song
     * @param song the selected song to play/listen
     */
    public final void showForSong(final Song song) {
        // The song must be set before a button is pressed, because onClick passes this field as it
        // is.
        selectedSong = song;

        // reload settings so the dialog shows the saved values
        loadSettings();
        show();
    }

    public interface GameMenuListener {
        void onSongSelected(Song song, boolean listen);
    }
}
