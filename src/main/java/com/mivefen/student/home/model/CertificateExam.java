/*
 * Empty class declaring no members; only its type reaches callers.
 */
package com.mivefen.student.home.model;

public class CertificateExam {
}
