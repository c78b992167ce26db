/*
 * The two answers to a consent request: cancel or allow.
 */
package com.jalnero.atrance;

enum Consent {CANCEL, ALLOW}
