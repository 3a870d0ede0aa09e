package com.jalrerio.yuanho.ui.login;

/**
 * An empty final class that declares no members.
 */
public final class CompleteInfoConstants {
}
