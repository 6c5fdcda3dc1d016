/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.mivefen.student.home.model;

public class CertificateEvent {
}
