package com.jalnero.atrance;

import android.content.ClipboardManager;

final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    private final CBWatcherService service;

    ClipboardChangeListener(CBWatcherService service) {
        this.service = service;
    }

    public final void onPrimaryClipChanged() {
        // Forwards every primary clip change to the service's handler.
        service.handleClipChange();
    }
}
