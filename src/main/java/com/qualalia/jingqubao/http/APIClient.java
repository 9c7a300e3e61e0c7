/*
 * An empty class with no fields or methods, so it has no behaviour.
 */
package com.qualalia.jingqubao.http;

public class APIClient {
}
