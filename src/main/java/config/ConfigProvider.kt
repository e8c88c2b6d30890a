package config

/** The foreground tracker, under the name the ViewModels import. */
typealias ConfigProvider = app.data.api.AuthTokenProvider
