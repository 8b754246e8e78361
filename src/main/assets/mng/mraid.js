// MRAID 2.0 for the ads the SDK shows: window.mraid for the ad, window.mraidbridge for the SDK
// (MNGMraidBridge). Calls go to the SDK one at a time as "mraid://command?key=value".
(function () {
    var mraid = window.mraid = {};
    var bridge = window.mraidbridge = {};
    var state = 'loading', placementType = '', viewable = false, supports = {};
    var listeners = {}, queue = [], busy = false;
    var screenSize = {width: 0, height: 0}, maxSize = {width: 0, height: 0};
    var currentPosition = {x: 0, y: 0, width: 0, height: 0}, defaultPosition = {x: 0, y: 0, width: 0, height: 0};
    var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
    var resizeProperties = null;
    var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};

    function fire(event, args) {
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            list[i].apply(null, args || []);
        }
    }

    function next() {
        if (!busy && queue.length) {
            busy = true;
            window.location = queue.shift();
        }
    }

    function call(command, params) {
        var query = [];
        for (var key in params) {
            if (params[key] !== undefined && params[key] !== null) {
                query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
            }
        }
        queue.push('mraid://' + command + (query.length ? '?' + query.join('&') : ''));
        next();
    }

    function merge(target, source) {
        for (var key in source) {
            target[key] = source[key];
        }
        return target;
    }

    bridge.setPlacementType = function (type) { placementType = type; };
    bridge.setScreenSize = function (width, height) { screenSize = {width: width, height: height}; };
    bridge.setMaxSize = function (width, height) { maxSize = {width: width, height: height}; };
    bridge.setCurrentPosition = function (x, y, width, height) { currentPosition = {x: x, y: y, width: width, height: height}; };
    bridge.setDefaultPosition = function (x, y, width, height) { defaultPosition = {x: x, y: y, width: width, height: height}; };
    bridge.notifySizeChangeEvent = function (width, height) { fire('sizeChange', [width, height]); };
    bridge.setSupports = function (sms, tel, calendar, storePicture, inlineVideo) {
        supports = {sms: sms, tel: tel, calendar: calendar, storePicture: storePicture, inlineVideo: inlineVideo};
    };
    bridge.setState = function (newState) { state = newState; fire('stateChange', [newState]); };
    bridge.setIsViewable = function (isViewable) {
        if (viewable !== isViewable) {
            viewable = isViewable;
            fire('viewableChange', [isViewable]);
        }
    };
    bridge.notifyReadyEvent = function () { fire('ready'); };
    bridge.notifyErrorEvent = function (action, message) { fire('error', [message, action]); };
    bridge.nativeCallComplete = function () { busy = false; next(); };

    mraid.getVersion = function () { return '2.0'; };
    mraid.addEventListener = function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); };
    mraid.removeEventListener = function (event, listener) {
        var list = listeners[event] || [];
        for (var i = list.length - 1; i >= 0; i--) {
            if (!listener || list[i] === listener) {
                list.splice(i, 1);
            }
        }
    };
    mraid.getState = function () { return state; };
    mraid.getPlacementType = function () { return placementType; };
    mraid.isViewable = function () { return viewable; };
    mraid.supports = function (feature) { return supports[feature] === true; };
    mraid.getScreenSize = function () { return screenSize; };
    mraid.getMaxSize = function () { return maxSize; };
    mraid.getCurrentPosition = function () { return currentPosition; };
    mraid.getDefaultPosition = function () { return defaultPosition; };
    mraid.getExpandProperties = function () { return expandProperties; };
    mraid.setExpandProperties = function (properties) { merge(expandProperties, properties); };
    mraid.getResizeProperties = function () { return resizeProperties; };
    mraid.setResizeProperties = function (properties) { resizeProperties = merge({}, properties); };
    mraid.getOrientationProperties = function () { return orientationProperties; };
    mraid.setOrientationProperties = function (properties) {
        merge(orientationProperties, properties);
        call('setOrientationProperties', orientationProperties);
    };
    mraid.open = function (url) { call('open', {url: url}); };
    mraid.close = function () { call('close'); };
    mraid.expand = function (url) { call('expand', {url: url, shouldUseCustomClose: expandProperties.useCustomClose}); };
    mraid.useCustomClose = function (useCustomClose) {
        expandProperties.useCustomClose = useCustomClose;
        call('usecustomclose', {shouldUseCustomClose: useCustomClose});
    };
    mraid.resize = function () {
        if (!resizeProperties) {
            fire('error', ['Resize properties are not set', 'resize']);
            return;
        }
        call('resize', resizeProperties);
    };
    mraid.playVideo = function (uri) { call('playVideo', {uri: uri}); };
    mraid.storePicture = function (uri) { call('storePicture', {uri: uri}); };
    mraid.createCalendarEvent = function (event) { call('createCalendarEvent', event); };
})();
