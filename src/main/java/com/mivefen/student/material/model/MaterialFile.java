package com.mivefen.student.material.model;

import java.io.Serializable;

/**
 * One file of a material (Material.files). Serializable because Material travels in Intents;
 * nothing reads its fields yet.
 */
public class MaterialFile implements Serializable {
}
