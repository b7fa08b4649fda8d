/*
 * Declares an empty manager class with no fields or methods.
 */
package com.dalsanex.dvt4.logic.portal;

public class VoiceManager {
}
