/* Page side of the app's Cordova web view: cordova.exec reaches the native plugin that
   res/xml/config.xml names for the service; answers come back through callbackFromNative. */
(function () {
    if (window.cordova) {
        return;
    }
    var callbacks = {};
    var callbackId = Math.floor(Math.random() * 2000000000);

    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var id = service + callbackId++;
            if (success || fail) {
                callbacks[id] = {success: success, fail: fail};
            }
            window._cordovaNative.exec(service, action, id, JSON.stringify(args || []));
        },
        callbackFromNative: function (id, isSuccess, status, args, keepCallback) {
            var callback = callbacks[id];
            if (callback) {
                if (isSuccess && status == 1) {
                    if (callback.success) {
                        callback.success.apply(null, args);
                    }
                } else if (!isSuccess) {
                    if (callback.fail) {
                        callback.fail.apply(null, args);
                    }
                }
                if (!keepCallback) {
                    delete callbacks[id];
                }
            }
        }
    };

    function fireDeviceReady() {
        var event = document.createEvent('Events');
        event.initEvent('deviceready', false, false);
        document.dispatchEvent(event);
    }
    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', fireDeviceReady);
    } else {
        setTimeout(fireDeviceReady, 0);
    }
})();
