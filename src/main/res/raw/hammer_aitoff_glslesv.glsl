// Hammer-Aitoff projection vertex shader (placeholder)
