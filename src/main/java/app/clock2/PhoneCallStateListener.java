package app.clock2;

import android.telephony.PhoneStateListener;

import com.prilavex.swissclock.service.WidgetAndScreenSaverService;

import event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

public final class PhoneCallStateListener extends PhoneStateListener {
    public final WidgetAndScreenSaverService service;

    public PhoneCallStateListener(WidgetAndScreenSaverService widgetAndScreenSaverService) {
        this.service = widgetAndScreenSaverService;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        WidgetAndScreenSaverService widgetAndScreenSaverService = this.service;
        // States follow TelephonyManager: 0 idle clears inCall, 1 ringing and 2 offhook set it,
        // and any other value leaves it unchanged.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    // Any other state leaves inCall unchanged.
                } else {
                    widgetAndScreenSaverService.inCall = true;
                }
            } else {
                widgetAndScreenSaverService.inCall = true;
                // INCOMING_CALL is posted only while ringing; phoneNumber is not read.
                EventBus.getDefault().post(ServiceEvent.INCOMING_CALL);
            }
        } else {
            widgetAndScreenSaverService.inCall = false;
        }
    }
}
