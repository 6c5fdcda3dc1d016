/*
 * Binder-side contract that lets a bound client ask the service to reconnect.
 */
package com.mivefen.student.service;

public interface IService {
    void reConnect();
}
