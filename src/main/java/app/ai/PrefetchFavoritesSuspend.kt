package app.ai

import ink.trantor.coneplayer.MyApplication

// Clears the stored favorites analysis.
suspend fun prefetchFavorites() { MyApplication.get().settingsRepository().putString("AI_Analysis_Fav", "") }
