package app.cache

/** Names under which callers reach the user store. */
typealias UserSession = UserPrefs

typealias UserInfoManager = UserPrefs

typealias HistoryStore = AppPrefs
