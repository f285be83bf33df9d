package com.microsoft.clarity.g4

interface a
