package com.torravel.foreign.history.view

/** The history screen's list, as its row pieces (selection, delete, scrolling) reach the screen. */
class HistoryListHolder(val holder: HistoryHolder)
