// Stand-in for vivo's pass-through message.
package com.vivo.push.model;

public class UnvarnishedMessage {
}
