// Hammer-Aitoff projection fragment shader (placeholder)
