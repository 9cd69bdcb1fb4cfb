package com.torravel.foreign.history.view

/** The history screen, as its list pieces reach it. */
class HistoryHolder(val activity: NewHistoryActivity)
